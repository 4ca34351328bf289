// Stand-in for the AnyThink (TopOn) ad SDK: details of an app download the user is asked to
// confirm. Nothing is ever downloaded by this stand-in.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
