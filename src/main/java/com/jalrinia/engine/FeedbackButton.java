/*
 * A button that, when the base update reports a click, opens a web form whose address ends with
 * the formKey field.
 */
package com.jalrinia.engine;

public final class FeedbackButton extends Button {
    @Override
    public final void update() {
        super.update();

        if (clicked) {
            Utils.openUrl(Game.getActivity(), "https://docs.google.com/spreadsheet/embeddedform?formkey=" + formKey);
        }
    }

    @Override
    public final void draw() {
        super.draw();
    }

    private String formKey;
}
