package com.valvavia.tita.android.help;

public class ChatHelper {
}
