/* Stand-in for the Fun account SDK's GameAccount: a callback parameter type only (no sign-in ever makes one). */
package com.obrilor.sdk.api;

public class GameAccount {
}
