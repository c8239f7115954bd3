/* Stand-in for the xmxgame PayInfo: a callback parameter type only. */
package com.xmxgame.pay;

public class PayInfo {
}
