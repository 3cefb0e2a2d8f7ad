/*
 * Stands in for com.smarteist's autoimageslider library, which no registry here serves. Written
 * from what this app calls, not from the library.
 */
package com.smarteist.autoimageslider.IndicatorView.draw.controller;

/** Holds the listener type for taps on the slider's indicator dots. */
public class DrawController {
    public interface ClickListener {
        void onIndicatorClicked(int position);
    }
}
