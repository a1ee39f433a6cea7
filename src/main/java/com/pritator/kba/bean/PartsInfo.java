/*
 * Subclass of Parts that adds only a serialization version id and no fields of its own.
 */
package com.pritator.kba.bean;

import com.pritator.kba.po.Parts;

/**
 * 部件信息实体类
 */
public class PartsInfo extends Parts {
	private static final long serialVersionUID = 1L;
}
