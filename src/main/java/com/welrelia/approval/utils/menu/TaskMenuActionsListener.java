/*
 * Lets TaskMenuActions report a task whose movement has finished.
 */
package com.welrelia.approval.utils.menu;

import sdk.fluig.com.apireturns.pojos.bpm.ProcessTaskVO;

public interface TaskMenuActionsListener {
 public void onFinished(ProcessTaskVO task);
}
