package com.smarteist.autoimageslider;

/**
 * Stand-in for the auto image slider library's page transforms (not served by any registry).
 */
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
