/*
 * Plays a song chosen from the device through a native audio engine, with ten sliders that send
 * effect values to it and a face-tracked camera preview beside them. onCreate builds everything in
 * order: the song list behind a placeholder at index 0, the camera source, a parameter array of
 * bundled-track offsets and audio settings, and then the listeners. Selecting a song rebinds play,
 * which starts native playback and enables the sliders. The shared isPlaying flag decides whether
 * slider touches reach the engine or grey the controls out. The camera source is rebuilt when the
 * front/back choice flips and follows resume and pause.
 */
package corps.ran.com.djminions;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatImageButton;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.d.a_2;

import corps.ran.com.djminions.camera.CameraSourcePreview;
import corps.ran.com.remixdj.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import widget.VerticalSeekBar;

public class FirstActivity extends android.support.v7.a.d {

    /**
     * All view fields are assigned by findViewById in onCreate after setContentView.
     * disableControls and enableControls dereference every one of them, so neither may run before
     * those assignments.
     */
    AppCompatImageButton playButton;
    AppCompatImageButton refreshButton;
    AppCompatImageButton switchCameraButton;
    AppCompatImageButton instaButton;
    AppCompatImageButton facebookButton;

    VerticalSeekBar flangerSeekBar;
    VerticalSeekBar filterSeekBar;
    VerticalSeekBar rollSeekBar;
    VerticalSeekBar gateSeekBar;
    VerticalSeekBar whooshSeekBar;
    VerticalSeekBar echoSeekBar;
    VerticalSeekBar limiterSeekBar;
    VerticalSeekBar pitchSeekBar;
    VerticalSeekBar tempoSeekBar;
    VerticalSeekBar crossfaderSeekBar;

    TextView flangerText;
    TextView filterText;
    TextView rollText;
    TextView gateText;
    TextView whooshText;
    TextView echoText;
    TextView limiterText;
    TextView pitchText;
    TextView tempoText;
    TextView crossText;

    Spinner songSpinner;

    /**
     * songList backs songAdapter directly, so rows that loadSongs adds show up in the spinner.
     * Index 0 is always the placeholder added in onCreate, which keeps each spinner position equal
     * to its list index.
     */
    public ArrayList<SongItem> songList;
    public SongAdapter songAdapter;
    /**
     * Placeholder row with a null file path and null art. While it is selected, the play button
     * only shows a toast.
     */
    public SongItem selectSongItem;
    /**
     * Shared play state. Play sets it true after starting the engine, and the refresh reset sets
     * it false. The slider listeners read it. It is assigned in onCreate before any listener
     * exists, so the == comparisons never unbox a null.
     */
    public Boolean isPlaying;

    private CameraSourcePreview cameraPreview;
    private GraphicOverlay faceOverlay;
    /**
     * Null until startCamera builds it. It is set back to null on a camera switch or when the
     * preview fails to start, and every use checks for null first.
     */
    private com.google.android.gms.d.a_2 cameraSource = null;

    // AdMob
    private AdView adView;

    private MediaMetadataRetriever metadataRetriever;
    /**
     * Created while the activity is constructed on the main thread, so refreshRunnable runs on
     * that thread.
     */
    private Handler handler = new Handler();

    static {
        // Loaded when the class initialises, before any instance exists, so every native method
        // below can be resolved on its first call.
        System.loadLibrary("AndyPower");
    }

    //On create
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, or those lookups return null.
        setContentView(R.layout.activity_first);

        songList = new ArrayList<>();
        songAdapter = new SongAdapter(getApplicationContext(), songList);

        // Added before loadSongs runs, so real songs start at index 1. Its duration text is empty
        // and its path and art are null.
        selectSongItem = new SongItem(0, "", "- select a song -", "", null, null);
        songList.add(selectSongItem);

        isPlaying = false;

        //Ad Settings
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .c("android_studio:ad_template").build();
        adView.loadAd(adRequest);
        adView.setBackgroundResource(R.drawable.shadow_two);

        cameraPreview = (CameraSourcePreview) findViewById(R.id.preview);
        faceOverlay = (GraphicOverlay) findViewById(R.id.faceOverlay);

        // MARSHMALLOW Storage permissions
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Check that the user hasn't revoked permissions by going to Settings.
            int permission = android.support.v4.b.d.a((Context) this, Manifest.permission.READ_EXTERNAL_STORAGE);
            // Only the granted branch loads songs now. The denied branch starts the permission
            // request instead and leaves the list holding just the placeholder.
            if (permission == PackageManager.PERMISSION_GRANTED) {
                loadSongs();
            } else if (permission == PackageManager.PERMISSION_DENIED) {
                // Request storage permissions
                requestStoragePermission();
            }
        } else {
            // Below API 23 permissions are granted at install time, so songs load straight away.
            loadSongs();
        }

        // Restoring the camera choice before startCamera runs lets the chosen front or back camera
        // survive recreation. onSaveInstanceState writes this key.
        if (savedInstanceState != null) {
            frontFacing = savedInstanceState.getBoolean("IsFrontFacing");
        }

        // Check for the camera permission before accessing the camera. If the
        // permission is not granted yet, request permission.
        int rc = android.support.v4.b.d.a((Context) this, Manifest.permission.CAMERA);
        if (rc == PackageManager.PERMISSION_GRANTED) {
            // Only builds cameraSource. The preview itself begins in onResume, which runs after
            // onCreate.
            startCamera();
        } else {
            requestCameraPermission();
        }

        //Start of audio stuff

        String samplerateString=null, buffersizeString=null;
        // AudioManager.getProperty is used only from API 17. On older devices both strings stay
        // null and take the defaults below, so an API 16 device ends up with 44100 and 512.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            samplerateString = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
            buffersizeString = am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
        }
        if (samplerateString == null) samplerateString = "44100";
        if (buffersizeString == null) buffersizeString = "512";

        // Offsets and lengths of the bundled raw tracks plus the audio settings for the native player
        AssetFileDescriptor fd0 = getResources().openRawResourceFd(R.raw.aadefault);
        AssetFileDescriptor fd1 = getResources().openRawResourceFd(R.raw.aabackup);
        // openRawResourceFd describes each raw resource as a byte range inside the package file.
        // Only these ranges are kept, and they are later sent together with the package path.
        long offset0 = fd0.getStartOffset(), length0 = fd0.getLength();
        long offset1 = fd1.getStartOffset(), length1 = fd1.getLength();
        // Layout as received by the native call: [0] offset and [1] length of aadefault, [2]
        // offset and [3] length of aabackup, [4] sample rate, [5] frames per buffer. The array is
        // effectively final, so the play listener can capture it.
        long[] parameters = new long[] {
                offset0,
                length0,
                offset1,
                length1,
                Integer.parseInt(samplerateString),
                Integer.parseInt(buffersizeString)
        };
        try {
            // The descriptors are closed as soon as their numbers are read. A close failure is
            // only logged and does not stop setup.
            fd0.getParcelFileDescriptor().close();
            fd1.getParcelFileDescriptor().close();
        }	catch (IOException e) {
            Log.d("","Close error.");
        }

        //ALL Controls
        playButton = (AppCompatImageButton) findViewById(R.id.play_button);
        refreshButton = (AppCompatImageButton) findViewById(R.id.refresh_button);
        switchCameraButton = (AppCompatImageButton) findViewById(R.id.switch_camera);
        instaButton = (AppCompatImageButton) findViewById(R.id.insta_btn);
        facebookButton = (AppCompatImageButton) findViewById(R.id.facebook_camera);

        //Refresh Button Disabled
        refreshButton.setEnabled(false);
        refreshButton.setClickable(false);

        flangerSeekBar = (VerticalSeekBar) findViewById(R.id.flangerseek);
        filterSeekBar = (VerticalSeekBar) findViewById(R.id.filterseek);
        rollSeekBar = (VerticalSeekBar) findViewById(R.id.rollseek);
        gateSeekBar = (VerticalSeekBar) findViewById(R.id.gateseek);
        whooshSeekBar = (VerticalSeekBar) findViewById(R.id.whooshseek);
        echoSeekBar = (VerticalSeekBar) findViewById(R.id.echoseek);
        limiterSeekBar = (VerticalSeekBar) findViewById(R.id.limiterseek);
        pitchSeekBar = (VerticalSeekBar) findViewById(R.id.pitchseek);
        tempoSeekBar = (VerticalSeekBar) findViewById(R.id.temposeek);
        crossfaderSeekBar = (VerticalSeekBar) findViewById(R.id.crossseek);
        flangerText = (TextView) findViewById(R.id.flangertext);
        filterText = (TextView) findViewById(R.id.filtertext);
        rollText = (TextView) findViewById(R.id.rolltext);
        gateText = (TextView) findViewById(R.id.gatetext);
        whooshText = (TextView) findViewById(R.id.whooshtext);
        echoText = (TextView) findViewById(R.id.echotext);
        limiterText = (TextView) findViewById(R.id.limitertext);
        pitchText = (TextView) findViewById(R.id.pitchtext);
        tempoText = (TextView) findViewById(R.id.tempotext);
        crossText = (TextView) findViewById(R.id.crosstext);

        //Disable all controls on cold start
        disableControls();

        flangerText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/segoeuil.ttf"));
        filterText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/segoeuil.ttf"));
        rollText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/segoeuil.ttf"));
        gateText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/segoeuil.ttf"));
        whooshText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/segoeuil.ttf"));
        echoText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/segoeuil.ttf"));
        limiterText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/segoeuil.ttf"));
        pitchText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/segoeuil.ttf"));
        tempoText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/segoeuil.ttf"));
        crossText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/segoeuil.ttf"));

        songSpinner = (Spinner) findViewById(R.id.spinner);

        metadataRetriever = new MediaMetadataRetriever();

        // The adapter already holds songList, so songs loaded earlier appear here. The spinner
        // starts at position 0, the placeholder.
        songSpinner.setAdapter(songAdapter);

        // Starts the self-reposting refresh loop after one second; see refreshRunnable.
        handler.postDelayed(refreshRunnable, 1000);

        //Video Location on SD Card and add name timestamp
        File videoDir = new File("/storage/emulated/0/Android/Video/DJMinions/");

        if (!videoDir.exists()) {
            if (!videoDir.mkdirs()) {
                Log.d("DJ Minions", "Oops! Failed create DJ Minions directory");
                videoDir.mkdirs();
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile = new File(videoDir.getPath() + File.separator + songList.get(songSpinner.getSelectedItemPosition()).getDuration() + "_MinionRemix" + timeStamp + ".mp4");


        // The share buttons only show the coming-soon toast.
        instaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Perform action on click
                showComingSoon();
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Perform action on click
                showComingSoon();
            }
        });

        // Each selection replaces the play button's listener, so play always acts on the latest
        // position. Selecting index 0, which the refresh button also does, leaves play showing a
        // toast.
        songSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {

                // song[0] is the chosen file path, or null for the placeholder. song[1] is the
                // package file path that holds the bundled raw tracks, matching the offsets in
                // parameters.
                final String[] song = {songList.get(position).getFilePath(), getPackageResourcePath()};

                // Play button for the selected song
                playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //at least one track needed for play
                        if (songSpinner.getSelectedItemPosition() == 0 || songList.get(position).getFilePath() == null) {

                            Toast toast = Toast.makeText(getApplicationContext(), "Miti papa tu!", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                        else {

                            if (songSpinner.getSelectedItemPosition() > 0) {

                                //Only play if there isn't already a song playing
                                if (isPlaying == false) {

                                    // Order matters here. The engine gets the song and parameters
                                    // first, then onPlayN, then the refresh loop runs once and
                                    // reposts itself. Only after that are the sliders enabled, so
                                    // slider input becomes possible only once playback has been
                                    // set up.
                                    startPlayback(song, parameters);
                                    onPlayN();
                                    refreshRunnable.run();
                                    enableControls();

                                    // Blocks a second play press until the refresh button clears
                                    // the flag.
                                    isPlaying = true;

                                } else if (isPlaying == true) {

                                    Toast toast = Toast.makeText(getApplicationContext(), "Miti papa tu!", Toast.LENGTH_SHORT);
                                    toast.show();

                                }

                            }

                        }

                    }

                });

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        //Flanger seekbar
        flangerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Forwards every progress change, whether or not playback is running.
                onFlanger(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // When stopped, touching the slider greys out all controls again and shows the
                // disableControls toast instead of sending a value.
                if (isPlaying == true) {
                    onFlanger(seekBar.getProgress());
                } else if (isPlaying == false) {
                    disableControls();
                }

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if(isPlaying == true) {
                    // Releasing sends onFxOff(true). Roll, gate, whoosh, echo, limiter and filter
                    // end the same way. Pitch, tempo and crossfader send nothing on release.
                    onFxOff(true);
                } else if (isPlaying == false) {
                    disableControls();
                }
            }
        });

        //filter seekbar
        filterSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                // Unlike the other sliders, filter checks isPlaying on every progress change
                // rather than on touch start.
                if (isPlaying == true) {
                    onFilter(progress);
                } else if (isPlaying == false) {
                    disableControls();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // Touch start and release here act without checking isPlaying.
                onFilter(seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                onFxOff(true);
            }
        });

        //roll seekbar
        rollSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Roll, whoosh, echo and limiter send values only on progress change. Their touch
                // start does nothing.
                onRoll(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                onFxOff(true);
            }
        });

        //gate seekbar
        gateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                onGate(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // Gate re-sends the current value when a touch starts, as flanger and filter do.
                onGate(seekBar.getProgress());

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                onFxOff(true);

            }
        });

        //whoosh seekbar
        whooshSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                onWhoosh(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                onFxOff(true);
            }
        });

        //echo seekbar
        echoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                onEcho(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                onFxOff(true);
            }
        });

        //limiter seekbar
        limiterSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                onLimiter(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                onFxOff(true);
            }
        });

        //pitch shift seekbar
        pitchSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The int progress widens to onPitchShift's double parameter, so progress 37
                // arrives as 37.0. onTempo below works the same way.
                onPitchShift(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //tempo seekbar
        tempoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                onTempo(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //crossfader seekbar
        crossfaderSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Sends the int progress unchanged and has no release action.
                onCrossfader(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //Listen to refresh button click to reset
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (songSpinner.getSelectedItemPosition() == 0) {

                    Toast toast = Toast.makeText(getApplicationContext(), "paaaa", Toast.LENGTH_SHORT);
                    refreshButton.setAlpha (0.5f);
                    isPlaying = true;

                    toast.show();

                } else if (songSpinner.getSelectedItemPosition() != 0) {

                    // Reset path: call setDestroyAllThreads(true), then return the spinner to the
                    // placeholder, which rebinds play through onItemSelected. Then clear isPlaying
                    // so play works again, and grey out the sliders.
                    setDestroyAllThreads(true);
                    songSpinner.setSelection(0);
                    isPlaying = false;
                    updateProgress();
                    disableControls();
                }


            }

        });

        //Switch between front and back camera on click
        switchCameraButton.setOnClickListener(switchCameraListener);
        handler.post(refreshRunnable);

    }

    //resume camera
    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the preview with the current cameraSource. This is also where the first preview
        // after onCreate begins.
        startCameraPreview();
    }

    //paused camera
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the restart in onResume.
        cameraPreview.stop();
    }

    //destroy
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (cameraSource != null) {
            // Runs only when a source was built. The same a() call is made before a source is
            // dropped on a camera switch or a preview failure.
            cameraSource.a();
        }
        handler.removeCallbacks(refreshRunnable);
        try {
            metadataRetriever.release();
        } catch (IOException e) {
            Log.d("", "Release error.");
        }
    }

    /**
     * Calls updateProgress and then reposts itself 10 ms later on handler. Once posted, it keeps
     * repeating at about 100 calls per second until onDestroy removes it.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {

            updateProgress();
            handler.postDelayed(this, 10);

        }
    };

    //create face detector
    private com.google.android.gms.d.a.b createFaceDetector(Context context) {
        // Builds the detector through the chain as written. frontFacing feeds two of its calls,
        // and the last float is 0.35f for the front camera and 0.15f for the back camera.
        com.google.android.gms.d.a.b detector = new com.google.android.gms.d.a.b.a(context)
                .a(1)
                .b(1)
                .b(true)
                .c(0)
                .a(frontFacing)
                .a(frontFacing ? 0.35f : 0.15f)
                .a();

        com.google.android.gms.d.b.b_2 processor;
        // Front camera: one FaceTracker drawing on faceOverlay, wrapped together with the
        // detector. Back camera: a factory whose a(face) returns a new FaceTracker for every item
        // it receives, all drawing on the same overlay.
        if (frontFacing) {
            FaceTracker tracker = new FaceTracker(faceOverlay);
            processor = new com.google.android.gms.d.a.d.a(detector, tracker).a();
        }
        else {
            com.google.android.gms.d.e.b factory = new com.google.android.gms.d.e.b<com.google.android.gms.d.a.a>() {
                @Override
                public com.google.android.gms.d.f<com.google.android.gms.d.a.a> a(com.google.android.gms.d.a.a face) {
                    return new FaceTracker(faceOverlay);
                }
            };

            processor = new com.google.android.gms.d.e.a<com.google.android.gms.d.a.a>(factory).a();
        }

        // The processor is attached here, so the detector handed back to startCamera already
        // carries it.
        detector.a(processor);

        // When detector.b() is false, the detector is still returned. The only extra work is a
        // warning plus the storage check below.
        if (!detector.b()) {
            Log.w("RemixDJ", "Face detector dependencies are not yet available.");

            IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // registerReceiver with a null receiver just returns the current sticky
            // ACTION_DEVICE_STORAGE_LOW broadcast, if there is one. A non-null result therefore
            // means storage is low right now, and nothing stays registered.
            boolean hasLowStorage = this.registerReceiver(null, lowStorageFilter) != null;

            if (hasLowStorage) {
                Toast.makeText(this, R.string.low_storage_error, Toast.LENGTH_LONG).show();
                Log.w("RemixDJ", getString(R.string.low_storage_error));
            }
        }

        return detector;
    }

    //toggled by the switch camera listener.
    private boolean frontFacing = true;

    /**
     * Flips the camera choice, calls a() on the old source and drops it, then builds a source for
     * the other side. The preview starts at once here, because a click is not followed by
     * onResume.
     */
    private View.OnClickListener switchCameraListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            frontFacing = !frontFacing;

            if (cameraSource != null) {
                cameraSource.a();
                cameraSource = null;
            }

            startCamera( );
            startCameraPreview();

        }
    };

    //start camera
    public void startCamera( ) {
        // The application context is used for both the detector and the source, not the activity
        // itself.
        Context context = getApplicationContext();
        com.google.android.gms.d.a.b detector = createFaceDetector(context);

        // 1 selects the front camera, 0 the back camera
        int facing = 1;

        if (!frontFacing) {
            facing = 0;
        }

        // Builds cameraSource from the detector and the facing value. Nothing starts here;
        // startCameraPreview does that.
        cameraSource = new a_2.a(context, detector)
                .a(facing)
                .a(320, 240)
                .a(60.0f)
                .a(true)
                .a();

    }

    private void startCameraPreview() {

        int code = com.google.android.gms.common.c.a().a(getApplicationContext());
        // 0 means Google Play services are available
        if (code != 0) {
            // When the status is non-zero, the returned dialog is shown with request code 9001,
            // and the method still goes on to try the preview.
            com.google.android.gms.common.c.a().a(this, code, 9001).show();
        }

        // With no source, because permission is missing or an earlier start failed, nothing
        // starts.
        if (cameraSource != null) {
            try {
                cameraPreview.start(cameraSource, faceOverlay);
            }
            catch (IOException e) {
                Log.e("RemixDJ", "Unable to start camera source.", e);
                // A failed start calls a() on the source and clears it, so later resumes skip the
                // preview until startCamera builds a new source.
                cameraSource.a();
                cameraSource = null;
            }
        }
    }

    //request camera
    private static final int RC_HANDLE_CAMERA_PERM = 2;

    /**
     * If the boolean from android.support.v4.b.d.a(this, permission) is false, the request is made
     * straight away. Otherwise an indefinite Snackbar with the rationale text offers an OK action
     * that makes the same request.
     */
    private void requestCameraPermission() {
        Log.w("RemixDJ", "Camera permission is not granted. Requesting permission");

        final String[] permissions = new String[]{android.Manifest.permission.CAMERA};

        if (!android.support.v4.b.d.a(this, Manifest.permission.CAMERA)) {
            android.support.v4.b.d.a(this, permissions, RC_HANDLE_CAMERA_PERM);
            return;
        }

        // Inside the anonymous listener, this would mean the listener, so the activity is captured
        // in a final local.
        final FirstActivity thisActivity = this;

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                android.support.v4.b.d.a(thisActivity, permissions,
                        RC_HANDLE_CAMERA_PERM);
            }
        };

        // Anchored to faceOverlay and kept up until acted on, because of LENGTH_INDEFINITE.
        Snackbar.make(faceOverlay, R.string.permission_camera_rationale,
                Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.ok, listener)
                .a();
    }

    // Storage permission request
    private static final int RC_HANDLE_STORAGE_PERM = 3;

    /**
     * Same flow as requestCameraPermission, but with READ_EXTERNAL_STORAGE and its own rationale
     * text.
     */
    private void requestStoragePermission() {
        Log.w("RemixDJ", "Storage permission is not granted. Requesting permission");

        final String[] permissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE};

        if (!android.support.v4.b.d.a(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            android.support.v4.b.d.a(this, permissions, RC_HANDLE_STORAGE_PERM);
            return;
        }

        final FirstActivity thisActivity = this;

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                android.support.v4.b.d.a(thisActivity, permissions,
                        RC_HANDLE_STORAGE_PERM);
            }
        };

        Snackbar.make(faceOverlay, R.string.permission_storage_rationale,
                Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.ok, listener)
                .a();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are routed by request code. An empty grantResults array means the request was
        // cancelled and is treated as a denial.
        switch (requestCode) {
            case RC_HANDLE_CAMERA_PERM: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("RemixDJ", "Camera permission granted - initialize the camera source");
                    // we have permission, so create the camerasource
                    startCamera( );
                    return;
                }

                Log.e("RemixDJ", "Permission not granted: " + "results len = " + grantResults.length + " Result code = " + (grantResults.length > 0 ? grantResults[0] : "(empty)"));

                // A denial ends in a dialog whose OK button finishes the activity.
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Face Tracker sample").setMessage(R.string.no_camera_permission).setPositiveButton(R.string.ok, listener).show();
            }
            break;

            case RC_HANDLE_STORAGE_PERM:
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadSongs();
                    songAdapter.notifyDataSetChanged();
                }
                break;

            default:
                Log.d("RemixDJ", "Got unexpected permission result: " + requestCode);
                // Codes not handled here are passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this back under the same key.
        outState.putBoolean("IsFrontFacing", frontFacing);
    }

    /**
     * Called periodically by the refresh runnable; currently does nothing.
     */
    public void updateProgress() {
    }

    // Load audio files.
    public void loadSongs() {

        DurationFormatter formatter = new DurationFormatter();

        String[] projection = new String[]{
                MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns._ID,
                MediaStore.Audio.AudioColumns.ALBUM_ID, MediaStore.Audio.ArtistColumns.ARTIST,
                MediaStore.Audio.AudioColumns.DATA, MediaStore.Audio.AudioColumns.IS_MUSIC, MediaStore.Audio.AudioColumns.DURATION
        };

        ContentResolver contentResolver = getApplicationContext().getContentResolver();
        // Queries every external audio row, sorted by title in ascending order. A null cursor or
        // an empty result adds nothing, leaving only the placeholder.
        Cursor cursorOne = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Audio.AudioColumns.TITLE + " ASC");

        if (cursorOne != null && (cursorOne.moveToFirst())) {

            // Column indexes are looked up once and reused for every row.
            int titleIndex = cursorOne.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE);
            int albumIndex = cursorOne.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID);
            int idIndex = cursorOne.getColumnIndex(MediaStore.Audio.AudioColumns._ID);
            int artistIndex = cursorOne.getColumnIndex(MediaStore.Audio.ArtistColumns.ARTIST);
            int pathIndex = cursorOne.getColumnIndex(MediaStore.Audio.AudioColumns.DATA);
            int audioIndex = cursorOne.getColumnIndex(MediaStore.Audio.AudioColumns.IS_MUSIC);
            int songDurationColumn = cursorOne.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION);

            do {

                String data = cursorOne.getString(pathIndex);

                if (!(cursorOne.getInt(audioIndex) != 0 && data != null && cursorOne.getInt(songDurationColumn) > 0)) {
                    continue;
                }

                long albumId = cursorOne.getLong(albumIndex);
                String songTitle = cursorOne.getString(titleIndex);
                String songArtist = cursorOne.getString(artistIndex);
                long itemDuration = cursorOne.getLong(songDurationColumn);
                String songFile = cursorOne.getString(pathIndex);

                Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
                // Album art is found by appending albumId to the album-art base URI, so album 12
                // resolves to that base followed by /12.
                Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri, albumId);
                Bitmap media;

                try {
                    // Art that is found is scaled to 75 by 75 pixels. Any failure, such as missing
                    // art or a decode error, falls back to the bundled art_ist_img drawable, so
                    // every item gets a bitmap.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), albumArtUri);
                    media = Bitmap.createScaledBitmap(bitmap, 75, 75, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    media = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.art_ist_img);
                }

                // Argument order matches the placeholder: album id, formatted duration, title,
                // artist, file path, art. The raw MediaStore duration, in milliseconds, goes
                // through DurationFormatter.
                SongItem listItem = new SongItem(albumId, formatter.format(itemDuration), songTitle, songArtist, songFile, media);

                // Appended in cursor order, so after the placeholder the spinner lists songs in
                // title order.
                songList.add(listItem);

            } while (cursorOne.moveToNext());
        }
        if (cursorOne != null) {
            cursorOne.close();
        }
    }

    // disable all controlls while no input is given
    public void disableControls() {

        // The toast is shown at the end of every call, including at launch and whenever a slider
        // touch arrives while stopped.
        Toast toast = Toast.makeText(getApplicationContext(), "puti coo!", Toast.LENGTH_SHORT);

        // Disable Seekbars
        flangerSeekBar.setEnabled(false);
        // Each slider is disabled, made unclickable and dimmed to half opacity. enableControls
        // reverses all three steps.
        filterSeekBar.setEnabled(false);
        rollSeekBar.setEnabled(false);
        gateSeekBar.setEnabled(false);
        whooshSeekBar.setEnabled(false);
        echoSeekBar.setEnabled(false);
        limiterSeekBar.setEnabled(false);
        pitchSeekBar.setEnabled(false);
        tempoSeekBar.setEnabled(false);
        crossfaderSeekBar.setEnabled(false);

        flangerSeekBar.setClickable(false);
        filterSeekBar.setClickable(false);
        rollSeekBar.setClickable(false);
        gateSeekBar.setClickable(false);
        whooshSeekBar.setClickable(false);
        echoSeekBar.setClickable(false);
        limiterSeekBar.setClickable(false);
        pitchSeekBar.setClickable(false);
        tempoSeekBar.setClickable(false);
        crossfaderSeekBar.setClickable(false);

        flangerSeekBar.setAlpha (0.5f);
        filterSeekBar.setAlpha (0.5f);
        rollSeekBar.setAlpha (0.5f);
        gateSeekBar.setAlpha (0.5f);
        whooshSeekBar.setAlpha (0.5f);
        echoSeekBar.setAlpha (0.5f);
        limiterSeekBar.setAlpha (0.5f);
        pitchSeekBar.setAlpha (0.5f);
        tempoSeekBar.setAlpha (0.5f);
        crossfaderSeekBar.setAlpha (0.5f);

        // refreshButton is dimmed and made unclickable here, but its enabled state is not changed.
        refreshButton.setAlpha (0.5f);
        refreshButton.setClickable(false);

        crossfaderSeekBar.setEnabled(false);

        toast.show();

    }

    public void enableControls() {

        // Mirror of disableControls that also enables refreshButton. It is called only from the
        // play path.
        flangerSeekBar.setEnabled(true);
        filterSeekBar.setEnabled(true);
        rollSeekBar.setEnabled(true);
        gateSeekBar.setEnabled(true);
        whooshSeekBar.setEnabled(true);
        echoSeekBar.setEnabled(true);
        limiterSeekBar.setEnabled(true);
        pitchSeekBar.setEnabled(true);
        tempoSeekBar.setEnabled(true);
        crossfaderSeekBar.setEnabled(true);

        refreshButton.setEnabled(true);

        flangerSeekBar.setClickable(true);
        filterSeekBar.setClickable(true);
        rollSeekBar.setClickable(true);
        gateSeekBar.setClickable(true);
        whooshSeekBar.setClickable(true);
        echoSeekBar.setClickable(true);
        limiterSeekBar.setClickable(true);
        pitchSeekBar.setClickable(true);
        tempoSeekBar.setClickable(true);
        crossfaderSeekBar.setClickable(true);
        refreshButton.setClickable(true);

        flangerSeekBar.setAlpha (1f);
        filterSeekBar.setAlpha (1f);
        rollSeekBar.setAlpha (1f);
        gateSeekBar.setAlpha (1f);
        whooshSeekBar.setAlpha (1f);
        echoSeekBar.setAlpha (1f);
        limiterSeekBar.setAlpha (1f);
        pitchSeekBar.setAlpha (1f);
        tempoSeekBar.setAlpha (1f);
        crossfaderSeekBar.setAlpha (1f);
        refreshButton.setAlpha (1f);

    }

    // Hand the selected song and the player parameters to the native engine
    public void startPlayback(String[] song, long[] parameters) {
        // A null path gets a toast instead of a native call.
        if (song[0] != null) {
            SuperpoweredExample(song, parameters);
        } else {
            Toast.makeText(getApplicationContext(), "peye kah coo!", Toast.LENGTH_SHORT).show();
        }
    }

    public void showComingSoon() {
        Toast.makeText(getApplicationContext(), "update coming soon with Despicable Me 3", Toast.LENGTH_LONG).show();
    }

    // Native Controls
    private native void setDestroyAllThreads(boolean destroyAllThreds);

    /**
     * These native methods resolve from the AndyPower library loaded in the static block. Effect
     * values arrive as raw slider progress.
     */
    private native void onPlayN();

    private native void onFlanger(int value);

    private native void onFilter(int value);

    private native void onRoll(int value);

    private native void onGate(int value);

    private native void onWhoosh(int value);

    private native void onEcho(int value);

    private native void onLimiter(int value);

    /**
     * Pitch and tempo take doubles, fed from int slider progress.
     */
    private native void onPitchShift(double pitchvalue);

    private native void onTempo(double tempovalue);

    private native void onCrossfader(int crossfadervalue);

    /**
     * Called with true whenever the flanger, filter, roll, gate, whoosh, echo or limiter slider is
     * released.
     */
    private native void onFxOff(boolean fxoff);

    /**
     * Static, unlike the others. It receives the song and package path pair plus the six-value
     * parameter array built in onCreate.
     */
    public static native void SuperpoweredExample(String[] apkPath, long[] params);
}
