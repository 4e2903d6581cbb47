/*
 * Lists the device's folders that hold video files and opens a video list for the tapped folder.
 * onCreateView checks the storage permissions through MainActivity and either asks for them or
 * calls LoadData. LoadData runs loadGallery on a background thread. loadGallery asks the media
 * scanner to scan storage, queries MediaStore for videos, keeps existing files with known
 * extensions, groups them by parent directory into FolderEnts and fills each folder's media items.
 * The completion callback then posts the folders into the adapter on the UI thread. Tapping a row
 * stores that folder's media list in the application object and swaps in VideoListFragment.
 */
package selvirel.screen.mirroring.allsharecast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import selvirel.screen.mirroring.allsharecast.entities.FolderEnt;
import selvirel.screen.mirroring.allsharecast.entities.MediaItem;
import selvirel.screen.mirroring.allsharecast.entities.TaskCompleteCallBack;
import selvirel.screen.mirroring.allsharecast.entities.VideoEnt;
import selvirel.screen.mirroring.allsharecast.util.GlobalConstants;
import selvirel.screen.mirroring.allsharecast.util.helper.AnalyticsLogger;
import selvirel.screen.mirroring.allsharecast.util.helper.Utilities;

import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

public class FolderListFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public FolderViewAdapter folderAdapter;
    /**
     * VideoEnts holds every accepted video and FolderEnts one entry per distinct parent directory.
     * folderNames holds the directory paths already in FolderEnts and is used to spot repeats.
     */
    public ArrayList<VideoEnt> VideoEnts = new ArrayList<VideoEnt>();
    public ArrayList<FolderEnt> FolderEnts = new ArrayList<FolderEnt>();
    ArrayList<String> folderNames = new ArrayList<String>();
    private String mParam1;
    private String mParam2;
    private Cursor videoCursor;
    private int video_column_index;
    private View mView;
    private Activity mActivity;
    private MainActivity mMainActivity;
    private ListView mListView;
    private TaskCompleteCallBack taskCompleteCallBack;
    private int count;

    /**
     * The two strings travel in the argument bundle and are read back in onCreate.
     */
    public static FolderListFragment newInstance(String param1, String param2) {
        FolderListFragment fragment = new FolderListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_folder_list, container, false);
        mListView = mView.findViewById(R.id.listview_folders_fragment);
        // The adapter keeps its own list, filled from FolderEnts on the UI thread once the load
        // completes, so the loader thread never changes what the ListView shows.
        folderAdapter =
                new FolderViewAdapter(mActivity, android.R.layout.simple_list_item_1, new ArrayList<FolderEnt>(),
                        false, true);

        mActivity = getActivity();
        // The host activity must be a MainActivity, or this cast throws ClassCastException.
        mMainActivity = (MainActivity) mActivity;

        // The callback must exist before any load starts, because the loader thread calls it.
        // TaskCompleted silently skips a null callback.
        Init_TaskCompete();

        // Both permissions must be granted to load at once. Otherwise the load starts only from
        // the permission callback's granted branch.
        if (!mMainActivity.isPermissionsGranted(mMainActivity,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE})) {
            RequestPermission();
        } else
            LoadData();

        // The load runs on a background thread, so the list stays empty until it completes.
        mListView.setAdapter(folderAdapter);
        folderAdapter.notifyDataSetChanged();

        return mView;
    }

    /**
     * The callback is invoked from the loader thread. Showing the loaded folders and hiding the
     * media view are therefore posted to the UI thread, the latter only when no folder was found.
     */
    private void Init_TaskCompete() {
        taskCompleteCallBack = new TaskCompleteCallBack() {

            @Override
            public void OnCompleteCallBack() {
                // addAll runs on the UI thread. The empty check below still reads FolderEnts on
                // the loader thread.
                mMainActivity.runOnUiThread(() -> folderAdapter.addAll(FolderEnts));
                if (FolderEnts != null) {
                    if (FolderEnts.size() == 0) {
                        mMainActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                mMainActivity.HideMedia();
                            }
                        });
                    }
                }
            }
        };
    }

    private void TaskCompleted() {
        if (taskCompleteCallBack != null) {
            taskCompleteCallBack.OnCompleteCallBack();
        }
    }

    public void LoadData() {
        Thread th = new Thread() {
            @Override
            public void run() {
                try {
                    // Whether loadGallery finishes or fails with an IOException or
                    // SecurityException, the callback still runs, so the UI shows whatever folders
                    // were collected before the failure.
                    loadGallery();
                } catch (IOException e) {
                    // Any exception raised while logging the IOException is swallowed, so the
                    // completion step below is still reached.
                    try {
                        AnalyticsLogger.logCustomEvent("Folder:LoadData", "IOException:" + Utilities.getDeviceName() + ":" + e.getMessage());
                        e.printStackTrace();
                    } catch (Exception ex) {
                    }
                } catch (SecurityException security) {
                    AnalyticsLogger.logCustomEvent("Folder:LoadData", "SecurityException:" + Utilities.getDeviceName() + ":" + security.getMessage());
                }

                TaskCompleted();
                // A separate analytics event records devices where no folder was found.
                if (FolderEnts.size() == 0) {
                    AnalyticsLogger.logCustomEvent("FoldersNotFound", Utilities.getDeviceName());
                }
            }
        };

        th.start();
    }

    public void loadGallery() throws IOException {
        // A recreated view loads again: start from empty lists, or every video is added twice.
        VideoEnts.clear();
        FolderEnts.clear();
        folderNames.clear();

        // Below the Kitkat constant, whole-storage scan and mount broadcasts are sent. Otherwise
        // MediaScannerConnection scans the storage root with a listener that does nothing.
        if (Build.VERSION.SDK_INT < GlobalConstants.Kitkat) {

            this.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));



            this.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));

        } else {

            // scanFile returns at once, so the query below runs against the media index as it
            // stands at that moment.
            MediaScannerConnection.scanFile(this.getContext(), new String[]{Environment.getExternalStorageDirectory().toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

        }


        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID};

        // Rows come sorted by _ID ascending, so folders appear in the order of their first video's
        // id. Each folder takes the id of the first video found in it.
        videoCursor = mActivity.managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null,
                null, MediaStore.Video.Media._ID);


        // The id column index is looked up once. The data column index is looked up again on every
        // row.
        video_column_index = videoCursor.getColumnIndex(MediaStore.Video.Media._ID);
        String folderName;

        count = videoCursor.getCount();

        for (int i = 0; i < count; i++) {
            videoCursor.moveToPosition(i);
            int id = videoCursor.getInt(video_column_index);
            int dataColumnIndex = videoCursor.getColumnIndex(MediaStore.Video.Media.DATA);
            File videopth = new File(videoCursor.getString(dataColumnIndex));
            // Index rows whose file no longer exists on disk are skipped.
            if (videopth.exists()) {
                String filename = videoCursor.getString(dataColumnIndex);

                // The extension test is case-sensitive: "clip.mp4" passes, but "clip.MP4" is
                // skipped.
                if (filename.endsWith(".3gp") || filename.endsWith(".mp4")
                        || filename.endsWith(".ts") || filename.endsWith(".webm")
                        || filename.endsWith(".mkv") || filename.endsWith(".wmv")
                        || filename.endsWith(".mov") || filename.endsWith(".avi")
                        || filename.endsWith(".flv")) {
                    VideoEnt videoEnt = new VideoEnt();
                    videoEnt.SetId(id);

                    videoEnt.SetPath(videoCursor.getString(dataColumnIndex));
                    videoEnt.SetThumbnail(null);
                    videoEnt.SetThumbnailSelection(false);

                    File f = new File(videoEnt.GetPath());
                    // The folder name is the full parent path. For /sdcard/DCIM/Camera/a.mp4 it is
                    // /sdcard/DCIM/Camera.
                    folderName = f.getParent();

                    videoEnt.set_folderName(folderName);

                    videoEnt.set_file(f);
                    VideoEnts.add(videoEnt);

                    FolderEnt folderEnt = new FolderEnt();


                    // Both branches build the folder the same way. The first video always creates
                    // one, and later videos create one only for an unseen directory. For videos in
                    // A, B and A in that order, FolderEnts ends as [A, B].
                    if (folderNames.size() > 0) {

                        if (!folderNames.contains(folderName)) {

                            folderEnt.SetId(id);
                            folderEnt.SetAlbumName(folderName);
                            folderEnt.SetPath(videoCursor.getString(dataColumnIndex));


                            folderEnt.SetPath(folderName);

                            FolderEnts.add(folderEnt);
                            folderNames.add(folderName);

                        }
                    } else {

                        folderEnt.SetId(id);
                        folderEnt.SetAlbumName(folderName);
                        folderEnt.SetPath(videoCursor.getString(dataColumnIndex));


                        folderEnt.SetPath(folderName);

                        FolderEnts.add(folderEnt);
                        folderNames.add(folderName);
                    }

                }
            }
        }

        // Folder names are distinct and every video's folder name was added to folderNames, so
        // each video matches exactly one folder. RetrieveMedia therefore runs once per video. A
        // null result is dropped, so a folder can hold fewer media items than it has videos.
        for (int i = 0; i < FolderEnts.size(); i++) {
            FolderEnt folderEnt = FolderEnts.get(i);

            for (int j = 0; j < VideoEnts.size(); j++) {
                VideoEnt videoEnt = VideoEnts.get(j);

                if (videoEnt.get_folderName().equals(folderEnt.GetAlbumName())) {
                    MediaItem mediaItem = Utilities.RetrieveMedia(videoEnt.get_file());

                    if (mediaItem != null) {
                        mediaItem.setID(videoEnt.GetId());
                        folderEnt.AddMediaItem(mediaItem);
                    }
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Only the granted branch loads data. Both denial branches just show a toast and leave the
     * list empty.
     */
    private void RequestPermission() {
        mMainActivity.askCompactPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionResult() {

            @Override
            public void permissionGranted() {
                LoadData();
            }

            @Override
            public void permissionDenied() {
                Toast.makeText(mActivity, "Permission was denied. Videos cannot be viewed",
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void permissionForeverDenied() {
                Toast.makeText(
                        mActivity,
                        "The app cannot display the videos without your permission to access the video folders",
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The adapter's FolderEnts field is the list passed to its constructor, not the fragment's
     * list. ArrayAdapter.addAll appends to that same list, so the positions in getView index the
     * items added after a load.
     */
    public class FolderViewAdapter extends ArrayAdapter {
        MainActivity mainActivity;
        ArrayList<FolderEnt> FolderEnts;
        Context con;
        Resources res;
        LayoutInflater lInflater;
        boolean IsAlbumSelect = false;
        boolean IsVideo = false;

        public FolderViewAdapter(Context _con, int _TextViewResourceID,
                                 ArrayList<FolderEnt> objects, boolean isAlbumSelect, boolean isVideo) {
            super(_con, _TextViewResourceID, objects);
            res = _con.getResources();
            FolderEnts = objects;
            con = _con;
            // The context must be a MainActivity, or this cast throws ClassCastException.
            mainActivity = (MainActivity) _con;
            IsAlbumSelect = isAlbumSelect;
            IsVideo = isVideo;
            lInflater = (LayoutInflater) _con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view = convertView;

            // A new row is inflated only when none is recycled. Its views are cached in a
            // ViewHolder kept as the row's tag, and recycled rows reuse it.
            if (view == null) {
                holder = new ViewHolder();
                view = lInflater.inflate(R.layout.item_folder_list, null);

                holder.textAlbumName = view.findViewById(R.id.foldertitle);
                holder.imageAlbum = view.findViewById(R.id.thumbnail);


                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.imageAlbum.setTag(position);

            // The row shows only the last path segment, for example Camera for
            // /sdcard/DCIM/Camera.
            final File f = new File(FolderEnts.get(position).GetAlbumName());
            holder.textAlbumName.setText(f.getName());
            holder.textAlbumName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.textAlbumName.setSingleLine(true);



            // The thumbnail is fetched synchronously for the folder's id, which is its first
            // video's id, each time a row is bound.
            if (IsVideo) {
                holder.imageAlbum.setImageBitmap(MediaStore.Video.Thumbnails
                        .getThumbnail(getContext().getContentResolver(),
                                FolderEnts.get(position).GetId(), MediaStore.Video.Thumbnails.MICRO_KIND, null));
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // VideoListFragment receives only the folder's short name in its arguments, so
                    // the media list is handed over through the application object before the
                    // switch.
                    AllshareCastApplication application = (AllshareCastApplication) mainActivity.getApplication();
                    application.setmMediaItemList(FolderEnts.get(position).getmMediaItemList());

                    GoToVideosFragment(f.getName());
                }
            });

            return view;
        }

        class ViewHolder {
            TextView textAlbumName;
            TextView lbl_import_album_photo_count_item;
            ImageView imageAlbum;
        }
    }

    private void GoToVideosFragment(String foldername) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Fragment fragment = new VideoListFragment();

        if (foldername != null) {
            Bundle args = new Bundle();
            args.putString("foldername", foldername);
            fragment.setArguments(args);
        }

        // The folder list is replaced inside its own container, and the transaction joins the back
        // stack, so Back returns to the folders.
        fragmentTransaction.replace(R.id.fragment_folder_list, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

}
