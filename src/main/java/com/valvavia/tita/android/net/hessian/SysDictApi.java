package com.valvavia.tita.android.net.hessian;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.modle.SysDic;
import com.valvavia.tita.android.net.hessian.api.DataInitService;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

import java.util.List;

/**
 * The system dictionaries (DataInitService.sysDict) the application keeps: the group types, which
 * ChooseGroupTypeActivity offers as its two choices.
 */
public class SysDictApi {

	public static final String GROUP_TYPE = "group_type";

	/** Loads the group types into MApplication's typeDics; the login callbacks call it with the game roles. */
	public static void loadGroupTypes() {
		HessianApi.call(SysDic.class, new HessianCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSucced(HessianResult result) {
				super.onSucced(result);
				if (result.getCode() == 200 && result.getObjectList() != null) {
					MApplication.getInstance().setTypeDics((List<SysDic>) result.getObjectList());
				}
			}
		}, DataInitService.class, "sysDict", GROUP_TYPE, 0);
	}
}
