package com.ihsanbal.logging;

/**
 * Stand-in for ihsanbal's LoggingInterceptor Level. Called members only.
 */
public enum Level {
    BASIC
}
