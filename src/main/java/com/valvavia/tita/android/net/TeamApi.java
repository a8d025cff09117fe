package com.valvavia.tita.android.net;

public class TeamApi {
}
