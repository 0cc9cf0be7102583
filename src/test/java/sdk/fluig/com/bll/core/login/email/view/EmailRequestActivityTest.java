/*
 * Tests the email step of sign-in, opened fresh before each test: input checks, the unknown-email
 * message, the help and manual access entries, and the WelreliaSdkMediaView background. The media
 * view tests build views directly or take the one on the screen, and read the color of its
 * GradientDrawable background. They drive its video layers by calling each SurfaceView's
 * SurfaceHolder callbacks by hand.
 */
package sdk.fluig.com.bll.core.login.email.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.LoginScreenTest;
import sdk.fluig.com.bll.core.login.help.view.HelpActivity;
import sdk.fluig.com.bll.core.login.manual.view.ManualLoginActivity;
import sdk.fluig.com.ui.components.mediaview.WelreliaSdkMediaView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EmailRequestActivityTest extends LoginScreenTest {

    private EmailRequestActivity screen;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(EmailRequestActivity.class).setup().get();
    }

    @Test
    public void emptyOrMalformedEmailIsRefusedWithoutARequest() throws Exception {
        // The identify button starts disabled on an empty field. After a malformed address, the
        // missing-email message shows and no screen is started.
        assertFalse(screen.findViewById(R.id.emailRequest_btnIdentify).isEnabled());

        type(screen, R.id.emailRequest_editText, "dave@");
        click(screen, R.id.emailRequest_btnIdentify);
        assertEquals(app.getString(R.string.login_email_missing), shown(screen, R.id.emailRequest_txtError));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unknownEmailIsReported() throws Exception {
        type(screen, R.id.emailRequest_editText, "nobody@acme.test");
        click(screen, R.id.emailRequest_btnIdentify);
        // advanced access is on in the app's settings, so the message points to it
        assertEquals(app.getString(R.string.login_email_error), shown(screen, R.id.emailRequest_txtError));
    }

    @Test
    public void helpListsTheEmailAndManualAccessEntriesAndManualAccessOpens() throws Exception {
        click(screen, R.id.button_help);
        HelpActivity help = next(HelpActivity.class);
        // Help opens as its own screen with three entries. Manual access, by contrast, is started
        // from the email screen itself.
        assertEquals(3, ((RecyclerView) help.findViewById(R.id.help_recyclerView)).getAdapter().getItemCount());

        click(screen, R.id.emailRequest_btnManualAccess);
        nextIntent(ManualLoginActivity.class);
    }

    @Test
    public void backgroundShowsItsColorsAndTakesAShapeOrNoImage() {
        // Without attributes the view shows the default no-resource color. An android:background
        // of #ff0000 in the attribute set gives Color.RED.
        assertEquals(ContextCompat.getColor(app, R.color.media_view_default_no_resource_backgroundColor), shownColor(new WelreliaSdkMediaView(screen)));
        AttributeSet red = Robolectric.buildAttributeSet().addAttribute(android.R.attr.background, "#ff0000").build();
        assertEquals(Color.RED, shownColor(new WelreliaSdkMediaView(screen, red)));

        WelreliaSdkMediaView mediaView = screen.findViewById(R.id.emailRequest_mediaView);
        // An image followed by a null drawable must leave a GradientDrawable background, not the
        // image.
        mediaView.setImage(R.drawable.login_default_logo);
        mediaView.setImage((Drawable) null);
        assertTrue(mediaView.getBackground() instanceof GradientDrawable);
    }

    @Test
    public void backgroundVideoThatCannotPlayLeavesTheColorAndAPlayerGoesWithItsSurface() {
        WelreliaSdkMediaView mediaView = screen.findViewById(R.id.emailRequest_mediaView);
        // Resource 0 and a drawable that is not a video both fail to play. After each attempt the
        // newest layer's surface is raised, and the view still reports no video and keeps its
        // color.
        mediaView.setVideo(0);
        surfaceCreated(mediaView);
        mediaView.setVideo(R.drawable.login_default_logo); // no video the player knows
        surfaceCreated(mediaView);
        assertFalse(mediaView.videoExists());
        assertEquals(ContextCompat.getColor(app, R.color.media_view_default_no_resource_backgroundColor), shownColor(mediaView));

        // From here on, every source gets an empty MediaInfo so the player accepts it, and each
        // created player's shadow is collected in creation order.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        mediaView.setVideo(R.drawable.login_default_logo);
        SurfaceView video = surfaceCreated(mediaView);
        ((SurfaceHolder.Callback) video).surfaceDestroyed(video.getHolder()); // the app goes to the background
        // A new surface after the old one was destroyed must end the first player and start a
        // second, so players 0 and 1 read END and STARTED.
        surfaceCreated(mediaView);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
    }

    private static int shownColor(WelreliaSdkMediaView mediaView) {
        // The cast means any background other than a GradientDrawable throws and fails the test.
        return ((GradientDrawable) mediaView.getBackground()).getColor().getDefaultColor();
    }

    /** The surface of the media view's newest video layer comes up. */
    private static SurfaceView surfaceCreated(WelreliaSdkMediaView mediaView) {
        // The last child is taken as the video layer added by the most recent setVideo.
        SurfaceView video = (SurfaceView) mediaView.getChildAt(mediaView.getChildCount() - 1);
        ((SurfaceHolder.Callback) video).surfaceCreated(video.getHolder());
        return video;
    }
}
