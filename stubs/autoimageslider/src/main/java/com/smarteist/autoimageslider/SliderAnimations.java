/*
 * Stands in for com.smarteist's autoimageslider library, which no registry here serves. Written
 * from what this app calls, not from the library.
 */
package com.smarteist.autoimageslider;

/** Page transition names; SliderView only stores the one set. */
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
