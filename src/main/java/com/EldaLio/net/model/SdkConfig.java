/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.EldaLio.net.model;

public class SdkConfig {
}
