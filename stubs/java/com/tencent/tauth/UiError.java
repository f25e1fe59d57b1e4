// Stand-in for the QQ SDK's UiError (the stand-in's "QQ not installed" answer); not the real SDK.
package com.tencent.tauth;

/**
 * Carries no code or message, unlike the real UiError with errorCode, errorMessage and
 * errorDetail.
 */
public class UiError {
}
