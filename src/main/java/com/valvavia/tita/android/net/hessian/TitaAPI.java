package com.valvavia.tita.android.net.hessian;

/** Result codes handed to a HessianApiListener. */
public class TitaAPI {

	public static final int SUCCESS = 0;
}
