package com.selvitra.recruitment.enumerations;

/** Which loader a screen shows while a request runs: the centre progress or the pull-to-refresh spinner. */
public enum LOADER {
    CENTER, REFRESH
}
