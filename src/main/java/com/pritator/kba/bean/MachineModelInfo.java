/*
 * Subclass of MachineModel that adds nothing but its own serialization version id.
 */
package com.pritator.kba.bean;

import com.pritator.kba.po.MachineModel;

public class MachineModelInfo extends MachineModel {
	private static final long serialVersionUID = 1L;
}
