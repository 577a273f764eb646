/*
 * Empty final subclass of ApiKey that adds no members or behaviour.
 */
package com.fenronor.jedai.core.internal;

public final class PendingResult extends ApiKey {}
