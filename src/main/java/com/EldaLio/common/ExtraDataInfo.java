/*
 * Holds no fields or methods, so instances carry no data.
 */
package com.EldaLio.common;

public class ExtraDataInfo {
}
