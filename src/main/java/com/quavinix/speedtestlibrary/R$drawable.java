package com.quavinix.speedtestlibrary;

public final class R$drawable {
    public static final int ic_launcher = 0x7f02007a;
    public static final int icon_trace = 0x7f020086;
}
