/*
 * Builds user picture URLs of the form base/admin/api/v1/users/id/picture, for the logged user's
 * login or any given id and base.
 */
package com.welrelia.approval.utils.image;

import sdk.fluig.com.bll.core.BllConfiguration;

public class BpmImageUtils {


   public static String getLoggedUserImageUrl() {
      String login = BllConfiguration.getLoggedUser().getLogin();
      return BllConfiguration.getLoggedServer().getUrl() + "/admin/api/v1/users/" + login + "/picture";
   }

   public static String getUserImageUrl(String uuid, String url) {
      return url + "/admin/api/v1/users/" + uuid + "/picture";
   }

}
