package com.valvavia.tita.android.net;

/** Result code a TeamApiListener gets on success. */
public class TitaTeamAPI {

	public static final int SUCCESS = 200;
}
