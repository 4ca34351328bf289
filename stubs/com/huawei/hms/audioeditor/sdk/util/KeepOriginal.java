// Stand-in for Huawei's audio editor SDK (not served by any registry): the marker it puts on its public
// API (kept from shrinking); it has no effect here.
package com.huawei.hms.audioeditor.sdk.util;

public @interface KeepOriginal {
}
