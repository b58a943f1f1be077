package com.quavinix.speedtestlibrary;

public final class R {
}
