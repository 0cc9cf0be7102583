/*
 * Answers every Picasso request by cutting the user id out of the URI, loading that user's image
 * stream through UserListRepository and reporting it as a network load; any failure is printed and
 * null is returned.
 */
package com.welrelia.approval.utils.image;

import android.content.Context;

import com.welrelia.approval.user.model.source.UserListRepository;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.FileInputStream;
import java.io.IOException;

public class PicassoImageHandler extends RequestHandler {

   private Context context;

   public PicassoImageHandler(Context context) {
      this.context = context;
   }

   @Override
   public Result load(Request request, int networkPolicy) throws IOException {

      try {

            String url = String.valueOf(request.uri);
            UserListRepository userListRepository = new UserListRepository();
            // The +6 skips the text "users/", so ".../users/abc/picture" gives "abc".
            String userID = url.substring(url.indexOf("users/") + 6, url.indexOf("/picture"));

            FileInputStream in = userListRepository.getUserImageStream(context, userID, url);
            return new Result(in, Picasso.LoadedFrom.NETWORK);

      } catch (Exception e) {
         e.printStackTrace();
      }
      return null;
   }

   @Override
   public boolean canHandleRequest(Request request) {
      // Accepts every request, so all loads sent to this handler take the id-extraction path.
      return true;
   }

}
