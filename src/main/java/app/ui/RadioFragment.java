/*
 * Screen for the shared radio that shows the current track's cover, artist and title, drives a
 * play/pause button and posts an ongoing notification. onCreateView gets the DeezerRadio
 * singleton, initialises it and registers itself as the callback. It then starts the hip-hop
 * channel unless the player is already playing. Track changes arrive in onTrackChanged, which
 * refreshes the text, cover, notification and button. onDestroyView unregisters the fragment,
 * while the radio plays on. The static NotificationManager is set only by showNotification, so
 * cancelling needs a prior show.
 */
package app.ui;

import android.support.v4.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import com.deezer.sdk.model.Album;
import com.deezer.sdk.model.Track;
import com.deezer.sdk.player.event.PlayerState;
import com.summview.android.bet.MainActivity;
import com.summview.android.bet.R;

import app.analytics.SmvAnalytics;
import app.radio.Channel;
import app.radio.DeezerRadio;

public class RadioFragment extends Fragment implements DeezerRadio.RadioCallback {

    public ImageView coverView;
    public TextView titleView;

    public ImageView playPauseButton;

    public DeezerRadio radioPlayer;
    /**
     * Static and assigned on every showNotification; it stays null until the first notification
     * has been built.
     */
    public static NotificationManager notificationManager;

    public void onResume() {
        super.onResume();
        SmvAnalytics.Companion.getInstance().logScreenName(getTag());
        // A null player, left when init failed, shows the play image instead of throwing.
        if (radioPlayer.player != null && radioPlayer.player.getPlayerState() == PlayerState.PLAYING)
            playPauseButton.setImageResource(R.drawable.btn_pause);
        else
            playPauseButton.setImageResource(R.drawable.btn_play);

    }

    @Override
    public View onCreateView(LayoutInflater p_inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = p_inflater.inflate(R.layout.fragment_radio, container, false);

        radioPlayer = DeezerRadio.getInstance();
        // init runs before setCallback, so errors raised during init find no callback from this
        // fragment.
        radioPlayer.init(getActivity());
        radioPlayer.setCallback(this);

        titleView = view.findViewById(R.id.txtArtistTitle);
        Typeface track_artist_font_bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Colo_Pro_Black.otf");
        titleView.setTypeface(track_artist_font_bold);
        Typeface player_status_font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MCT_Quatro.otf");

        coverView = view.findViewById(R.id.radios_deezer_cover);
        playPauseButton = view.findViewById(R.id.playPauseButton);
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        // Reads player without a null check, so this line assumes that init built the player.
        if (radioPlayer.player.getPlayerState() != PlayerState.PLAYING)
            radioPlayer.playChannel(Channel.MTV_HIP_HOP.channelId);
        else {
            // If already playing, show the current track details
            showTrackInfo(DeezerRadio.currentTrack);
        }


        // Shows the last announced track and reposts its notification. On first launch
        // currentTrack is null, and the label stays as laid out until onTrackChanged fires.
        if (DeezerRadio.currentTrack != null) {
            showTrackInfo(DeezerRadio.currentTrack);
            showNotification(DeezerRadio.currentTrack);

        }


        return view;

    }

    /**
     * The shared radio plays on, but stops calling this fragment once its view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (radioPlayer.callback == this)
            radioPlayer.setCallback(null);
    }

    @Override
    public void onProgress(long p_timeInSeconds) {

    }

    @Override
    public void onTrackChanged(Track p_track) {
        showTrackInfo(p_track);
        showNotification(p_track);
        // A new track means playback is running, so the button switches to the pause image.
        playPauseButton.setImageResource(R.drawable.btn_pause);

    }

    /**
     * Posts notification id 1, so each new track replaces the previous notification rather than
     * adding another. Tapping it opens MainActivity with showAudioFrag true. SINGLE_TOP with
     * CLEAR_TOP reuses an existing MainActivity instead of stacking a new one. The text is the
     * upper-cased artist name, a colon and the title, e.g. "ARTIST: Song". On Android O and later
     * it first registers a silent low-importance channel and marks the notification ongoing.
     * Earlier versions get a fixed title and subtext instead.
     */
    public final void showNotification(Track track) {

        Notification notif = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("showAudioFrag", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_CANCEL_CURRENT discards any earlier PendingIntent with request code 0 and
            // builds a new one with this intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            String NOTIFICATION_CHANNEL_ID = "BET";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            // A null sound makes track changes post silently on this channel.
            notificationChannel.setSound(null, null);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getActivity(), NOTIFICATION_CHANNEL_ID);
            notificationBuilder
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getActivity().getApplicationContext().getString(R.string.app_name))
                    .setContentText(track.getArtist().getName().toUpperCase() + ": " + track.getTitle())
                    .setOngoing(true)
                    .setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setGroup(NOTIFICATION_CHANNEL_ID)
                    .setContentIntent(pendingIntent);

            notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            notif = notificationBuilder.build();

        } else {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("showAudioFrag", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            // Build notif only for version under O
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getActivity());
            notificationBuilder
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Music Live")
                    .setContentText(track.getArtist().getName().toUpperCase() + ": " + track.getTitle())
                    .setSubText("Vous écoutez la playlist Radio Live...")
                    .setContentIntent(pendingIntent);

            notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            notif = notificationBuilder.build();

        }
        // The manager is assigned in either branch above before this call, so notify never sees a
        // stale null here.
        notificationManager.notify(1, notif);

    }

    /**
     * Appends "?size=big" directly, so the album image URL must not already carry a query string.
     * A track without an album leaves the cover as it is.
     */
    public final void loadCover(Track track) {
        if (track.getAlbum() == null)
            return;
        String imageUrlString = track.getAlbum().getImageUrl();
        String bigImageUrl = imageUrlString.concat("?size=big");
        Glide.with(getActivity()).load(bigImageUrl).into(coverView);
    }

    /**
     * Builds a two-line label: the upper-cased artist name, a newline, then the upper-cased title.
     * The artist part is full size, and the title part is 0.7 size and white, split at
     * artistLength. Example: artist "Abc" and title "Song" give "ABC\nSONG" with artistLength 3,
     * so the small white span covers characters 3 to 8, the newline included.
     */
    public final void showTrackInfo(Track track) {
        loadCover(track);

        String textToSet = "";
        Album album = track.getAlbum();
        // The artist is added only when the album and its title are present. Otherwise
        // artistLength is 0, and the whole text takes the small white style.
        if (album != null && track.getAlbum().getTitle() != null) {
            textToSet += track.getArtist().getName().toUpperCase();
        } else {
            titleView.setText("");
        }
        final int artistLength = textToSet.length();

        if (track.getTitle() != null) {
            textToSet += "\n" + track.getTitle().toUpperCase();
            titleView.setText(textToSet);
        }

        // With a null title, the small spans cover an empty range and only the artist remains.
        // With both parts missing, the text is empty and every span is zero-length.
        SpannableString styledText = new SpannableString(textToSet);
        styledText.setSpan(new RelativeSizeSpan(1f), 0, artistLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
        styledText.setSpan(new RelativeSizeSpan(.7f), artistLength, textToSet.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
        styledText.setSpan(new ForegroundColorSpan(Color.WHITE), artistLength, textToSet.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// set color

        titleView.setText(styledText);

    }

    @Override
    public void error() {
        // Every failure DeezerRadio reports shows the same short toast, whatever its cause.
        Toast.makeText(getActivity(), getResources().getString(R.string.deezer_onerror), Toast.LENGTH_SHORT).show();
    }

    /**
     * These static helpers let PlayPauseClickListener reach the fragment's player, button and
     * notification.
     */
    public static DeezerRadio getRadioPlayer(RadioFragment instance) {
        return instance.radioPlayer;
    }

    public static void showTrackNotification(RadioFragment instance, Track currentTrack) {
        instance.showNotification(currentTrack);
    }

    public static ImageView getPlayPauseButton(RadioFragment instance) {
        return instance.playPauseButton;
    }

    public static void hideNotification(RadioFragment instance) {
        instance.cancelNotification();
    }

    public final void cancelNotification() {
        // Uses id 1, the same id that showNotification posts under.
        notificationManager.cancel(1);
    }
}
