package com.jalrinia.galaxy;

public final class R$drawable {
        /**
         * Id of the app icon drawable in the packaged resources.
         */
        public static final int icon=0x7f020000;
}
