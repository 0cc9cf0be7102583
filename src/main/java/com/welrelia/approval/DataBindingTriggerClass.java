/*
 * Declares no members; its only annotation suppresses unused-code warnings.
 */
package com.welrelia.approval;

@SuppressWarnings("unused")
public class DataBindingTriggerClass {
}
