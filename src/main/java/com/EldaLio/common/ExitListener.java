/*
 * Declares no methods, so it serves only as a type.
 */
package com.EldaLio.common;

public interface ExitListener {
}
