/* Stand-in for the pay library's InitiaPayResult: a callback parameter type only. */
package com.priterel.paylibrary.interfaces;

public class InitiaPayResult {
}
