/*
 * Names the two data sources: server and local.
 */
package com.welrelia.approval.utils.enums;

public enum BpmDataSource {
    SERVER, LOCAL
}
