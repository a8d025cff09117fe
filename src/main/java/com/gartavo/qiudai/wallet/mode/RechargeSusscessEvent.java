/*
 * Carries no fields; only its type distinguishes it.
 */
package com.gartavo.qiudai.wallet.mode;

public class RechargeSusscessEvent {
}
