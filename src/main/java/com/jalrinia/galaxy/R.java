package com.jalrinia.galaxy;

public final class R {
}
