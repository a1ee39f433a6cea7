/*
 * Base activity whose onCreate prepares the shared state for every screen that extends it: it
 * hides the title bar, applies the locale named by Define.Language to the application's resources,
 * records the screen size, creates a loading dialog and registers the crash handler. Subclasses
 * call super.onCreate before setContentView, because the title-bar request must come before any
 * content is set. sortMapList sorts a list of row maps in place by one typed key and restores the
 * old order if any comparison throws.
 */
package com.pritator.kba.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;

import com.pritator.kba.R;
import com.pritator.kba.control.LoadingDialog;
import com.pritator.kba.define.Define;
import com.pritator.kba.exception.CrashHandler;
import com.pritator.kba.util.FunctionApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class CommonActivity extends Activity {

	protected FunctionApplication application;
	protected int screenWidth;
	protected int screenHeight;

	protected int currentPage = 1;
	protected int pageSize = 10;
	protected LoadingDialog loading;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature only takes effect before content is added, so this must stay ahead
		// of the subclass's setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无title

		application = FunctionApplication.getInstance();
		// 设置语言
		Resources resources = application.getResources();
		Configuration config = resources.getConfiguration();
		// If Define.Language matches none of the three locales, config keeps its current locale,
		// but updateConfiguration below still runs.
		if (Define.Language.equals(Locale.ENGLISH.toString())) {
			config.locale = Locale.ENGLISH;
		} else if (Define.Language
				.equals(Locale.SIMPLIFIED_CHINESE.toString())) {
			config.locale = Locale.SIMPLIFIED_CHINESE;
		} else if (Define.Language.equals(Locale.TRADITIONAL_CHINESE
				.toString())) {
			config.locale = Locale.TRADITIONAL_CHINESE;
		}

		DisplayMetrics dm = resources.getDisplayMetrics();
		screenWidth = dm.widthPixels;
		// A fixed 50 pixels is taken off the height, e.g. a 1920-pixel display gives screenHeight
		// 1870.
		screenHeight = dm.heightPixels - 50;

		// The locale is written into the application's Resources rather than the activity's, so
		// screens created after this one see it as well.
		resources.updateConfiguration(config, dm);

		loading = new LoadingDialog(CommonActivity.this, R.style.LoadingDialog);
		CrashHandler crashHandler = CrashHandler.getInstanceMyCrashHandler();
		crashHandler.init(CommonActivity.this);

	}

	/**
	 * @decription 对Map 的 List 进行排序，将key值转换为当事人的类型为Integer、 Double、Boolean，方便排序
	 * @param sourseItem
	 *            进行排序的list
	 * @param key
	 *            需要排序的key值
	 * @param classType
	 *            key值对应的实际对象类型
	 * @param isAsc
	 *            true 升序 ；false 降序
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void sortMapList(ArrayList<HashMap<String, Object>> sourseItem,
			String key, String classType, boolean isAsc) {
		// A null list returns at once with nothing changed.
		if (sourseItem == null)
			return;
		// 排序回退
		ArrayList<HashMap<String, Object>> rollBack = (ArrayList<HashMap<String, Object>>) sourseItem
				.clone();
		// rollBack is a shallow copy made before the try, so it keeps the original order of the
		// same map objects for the restore in the catch.
		try {
			// Exchange sort: for each i, j runs from the end down to i+1 and swaps whenever the
			// pair is out of order, so position i ends with the smallest value (or the largest
			// when descending). Example ascending [3,1,2]: i=0, j=2 swaps to [2,1,3], j=1 swaps to
			// [1,2,3]; i=1 then finds nothing to swap.
			for (int i = 0; i < sourseItem.size(); i++) {
				HashMap<String, Object> tmpMapi = (HashMap<String, Object>) sourseItem
						.get(i).clone();
				for (int j = sourseItem.size() - 1; j > i; j--) {
					HashMap<String, Object> tmpMapj = (HashMap<String, Object>) sourseItem
							.get(j).clone();
					// A classType other than "Double", "Integer" or "Boolean" matches no branch,
					// so no swaps happen and the list is left in its original order.
					if ("Double".equals(classType)) {
						if (isAsc) {
							if ((Double) tmpMapi.get(key) > (Double) tmpMapj
									.get(key)) {
								shiftDataSrot(sourseItem, i, tmpMapi, j,
										tmpMapj);
							}
						} else {
							if ((Double) tmpMapi.get(key) < (Double) tmpMapj
									.get(key)) {
								shiftDataSrot(sourseItem, i, tmpMapi, j,
										tmpMapj);
							}
						}
					} else if ("Integer".equals(classType)) {
						if (isAsc) {
							if (((Integer) tmpMapi.get(key)) > (Integer) tmpMapj
									.get(key)) {
								shiftDataSrot(sourseItem, i, tmpMapi, j,
										tmpMapj);
							}
						} else {
							if ((Integer) tmpMapi.get(key) < (Integer) tmpMapj
									.get(key)) {
								shiftDataSrot(sourseItem, i, tmpMapi, j,
										tmpMapj);
							}
						}
					} else if ("Boolean".equals(classType)) {
						// For Boolean keys, ascending puts false before true and descending puts
						// true first.
						if (isAsc) {
							if (((Boolean) tmpMapi.get(key)).booleanValue()
									&& !((Boolean) tmpMapj.get(key))
											.booleanValue()) {
								shiftDataSrot(sourseItem, i, tmpMapi, j,
										tmpMapj);
							}
						} else {
							if (!((Boolean) tmpMapi.get(key)).booleanValue()
									&& ((Boolean) tmpMapj.get(key))
											.booleanValue()) {
								shiftDataSrot(sourseItem, i, tmpMapi, j,
										tmpMapj);
							}
						}
					}
					// 交换后位置 i 上的元素可能已改变，后续比较使用当前值
					tmpMapi = sourseItem.get(i);
				}
			}
		} catch (Exception e) {
			// A wrong classType for the stored values gives a ClassCastException, and a missing
			// key or null value gives a NullPointerException; either one lands here.
			sourseItem.clear();
			sourseItem.addAll(rollBack);
			return;
		}

	}

	/**
	 * Writes the two maps crosswise into positions i and j; the maps passed in are the HashMap
	 * clones taken in the loop, so those clones replace the original entries in the list.
	 */
	private void shiftDataSrot(
			ArrayList<HashMap<String, Object>> sourseItem, int i,
			HashMap<String, Object> tmpMapi, int j,
			HashMap<String, Object> tmpMapj) {
		sourseItem.set(i, tmpMapj);
		sourseItem.set(j, tmpMapi);
	}
}
