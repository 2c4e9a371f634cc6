/*
 * Lists status image and video files found in a hidden statuses folder on external storage, shows
 * them in grids placed inside a caller-supplied view component, tracks multi-selection, and copies
 * chosen files into a save folder, reporting each outcome as an App Inventor event. Story_Images
 * and Story_Videos build a layout and call Initialize_images or Initialize_videos, which scan the
 * folder through images() or videos() and wire the grid listeners. The whatsapp and
 * whatsapp_business flags choose the source folder for both scanning and copying, and Folder_name
 * sets the destination. The Save_*_List functions and click handling read the selection lists and
 * layouts that a Story_* call creates, so that call must come first.
 */
package yt.DeepHost.WhatsApp_StorySaver;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesActivities;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.annotations.androidmanifest.ActivityElement;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.ReplForm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import yt.DeepHost.WhatsApp_StorySaver.Images.GridView_Image_Adapter;
import yt.DeepHost.WhatsApp_StorySaver.Images.Grid_Image_ItemView;
import yt.DeepHost.WhatsApp_StorySaver.Layout.images_main;
import yt.DeepHost.WhatsApp_StorySaver.Layout.isReple;
import yt.DeepHost.WhatsApp_StorySaver.Layout.videos_main;
import yt.DeepHost.WhatsApp_StorySaver.Vidoes.GridView_Videos_Adapter;
import yt.DeepHost.WhatsApp_StorySaver.Vidoes.Grid_Videos_ItemView;
import yt.DeepHost.WhatsApp_StorySaver.permissions.PermissionHandler;
import yt.DeepHost.WhatsApp_StorySaver.permissions.Permissions;

/**
 * Registers the class as a non-visible extension and declares what the build must add: the
 * permissions activity, the storage and network permissions, and the bundled library jars.
 */
@DesignerComponent(version = 4,
        category = ComponentCategory.EXTENSION,
        description = "<p>Storyworks WhatsApp StorySaver Extension <br><br> <a href = \"https://video.example/c/Storyworks\" target = \"_blank\">Youtube Channel Link</a><br><br> <a href = \"https://assets.example/raw/upload/Extension/WhatsApp%20StorySaver/assets.zip\" target = \"_blank\"><b>Download - Assets Icons.zip<b></a> <br><br> <b>Note : <b> You Need to export this zip file and upload all icons in your project assets.<br><br></p>",
        iconName = "https://icons.example/files/disk/icons/ic.png",
        nonVisible = true)
@SimpleObject(external = true)
@UsesActivities(activities = {
      @ActivityElement(name = "yt.DeepHost.WhatsApp_StorySaver.permissions.PermissionsActivity",
      screenOrientation = "behind",
      configChanges = "orientation|keyboardHidden")})
@UsesPermissions(permissionNames = "android.permission.INTERNET,android.permission.ACCESS_NETWORK_STATE,android.permission.READ_EXTERNAL_STORAGE,android.permission.WRITE_EXTERNAL_STORAGE")
@UsesLibraries(libraries = "bumptech1.jar,bumptech2.jar,disklrucache.jar")
public final class WhatsApp_StorySaver extends AndroidNonvisibleComponent implements Component {

    public static final int VERSION = 1;

    private final Activity activity;
    private ComponentContainer container;
    private Context context;
    // Holds the result of the latest isPermissionGranted call; each call overwrites it.
    private boolean permission = false;
    // Source folder for the first app, fixed at construction from the external storage root; it
    // has no trailing slash, so callers append "/".
    private String whatsapp_story_path = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses";
    private String whatsapp_business_story_path = Environment.getExternalStorageDirectory().toString() + "/WhatsApp Business/Media/.Statuses";

    // Chooses the source folder together with whatsapp_business; images(), videos() and the save
    // methods test whatsapp first.
    private boolean whatsapp = true;
    private boolean whatsapp_business = false;
    private View video_main;

    // True while the image grid is in multi-select; a long click on the video grid sets it false.
    private boolean select_mode_images = false;
    private GridView gridView_images;
    // Paths of the selected images in the order they were picked; each Initialize_images call
    // replaces it with an empty list.
    private ArrayList<String> selectedStrings_images;
    private ArrayList<String> image_list;
    // Item views currently drawn as selected, kept in step with selectedStrings_images.
    private ArrayList<View> image_view;

    private View image_main;
    private GridView gridView_videos;
    private ArrayList<String> selectedStrings_videos;

    private boolean select_mode_videos = false;
    private ArrayList<String> video_list;
    private ArrayList<View> video_view;
    private AndroidViewComponent video_component;
    private Component component;
    private CountDownTimer timer_out_video;
    private AndroidViewComponent images_component;

    // Destination folder with a trailing slash; video_save_path is built from the same
    // Config.folder_name, so images and videos land in the same folder.
    private String image_save_path;
    private String video_save_path;
    private CountDownTimer timer_out_image;

    // Stores the container's context twice, as Context and as Activity, because the adapters take
    // an Activity while file and package lookups use the Context.
    public WhatsApp_StorySaver(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        context = container.$context();
        activity = container.$context();
        component = this;

        // In the companion's ReplForm the static isReple.isRepl flag is set, which makes
        // Request_Permissions skip the request.
        if(container.$form() instanceof ReplForm){
          isReple.isRepl = true;
          }
          
        // The request runs before the save paths are set; its callback only dispatches an event
        // and reads neither path.
        Request_Permissions();
        // Uses Config.folder_name as it stands at construction; the Folder_name setter rebuilds
        // both paths later.
        image_save_path = Environment.getExternalStorageDirectory().toString() + "/" + Config.folder_name + "/";
        video_save_path = Environment.getExternalStorageDirectory().toString() + "/" + Config.folder_name + "/";
    }

    @SimpleProperty
    public void GridView_Columns(int GridView_Columns) {
        // Writes a static Config field, so the value is shared by every instance; this setter
        // rebuilds no grid.
        Config.GridView_Columns = GridView_Columns;

    }

    @SimpleProperty
    public void GridView_H_Space(int GridView_H_Space) {
        Config.GridView_H_Space = GridView_H_Space;

    }

    @SimpleProperty
    public void GridView_V_Space(int GridView_V_Space) {
        Config.GridView_V_Space = GridView_V_Space;

    }

    @SimpleProperty
    public void GridView_Item_Height(int GridView_Item_Height) {
        Config.GridView_Item_Height = GridView_Item_Height;

    }

    // Asks for read and write storage through Permissions.check with null for the two middle
    // arguments; only onGranted is overridden, so a refusal raises no event from this component.
    private void Request_Permissions() {
        if(!isReple.isRepl) {
            String[] permissions = { android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE };
            Permissions.check(context, permissions, null, null, new PermissionHandler() {
                @Override public void onGranted() {
                    OnPermissionsGranted();
                }
            });
        }
    }

    @SimpleEvent
    public void OnPermissionsGranted() {
        EventDispatcher.dispatchEvent(this, "OnPermissionsGranted");
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void AppInventor(
          boolean App_Inventor) {
        // Writes the static isReple.appInventor flag; the designer default is False.
        isReple.appInventor = App_Inventor;

    }

    @SimpleProperty
    public void WhatsApp(boolean whatsApp) {
        // The flags change only when the package is installed. For example, with whatsapp_business
        // true and the package present, WhatsApp(true) makes whatsapp true and whatsapp_business
        // false. When it is absent, both flags keep their old values and Check_WhatsApp(false)
        // fires.
        if (checkInstallation("com.whatsapp")) {
            whatsapp = whatsApp;
            whatsapp_business = false;
            Check_WhatsApp(true);
        } else {
            Check_WhatsApp(false);
        }
    }

    @SimpleProperty
    public void WhatsApp_Business(boolean whatsApp_business) {
        // Mirrors WhatsApp: an installed package sets this flag and clears whatsapp, otherwise
        // nothing changes and Check_WhatsApp_Business(false) fires.
        if (checkInstallation("com.whatsapp.w4b")) {
            whatsapp_business = whatsApp_business;
            whatsapp = false;
            Check_WhatsApp_Business(true);
        } else {
            Check_WhatsApp_Business(false);
        }
    }

    @DesignerProperty(defaultValue = "Story Save", editorType = "string")
    @SimpleProperty
    public void Folder_name(String Folder_name) {
        Config.folder_name = Folder_name;
        // Rebuilds both destinations; the default "Story Save" gives the storage root followed by
        // "/Story Save/".
        image_save_path = Environment.getExternalStorageDirectory().toString() + "/" + Config.folder_name + "/";
        video_save_path = Environment.getExternalStorageDirectory().toString() + "/" + Config.folder_name + "/";
    }

    public boolean isPermissionGranted() {
        // From API 23 both storage permissions must be granted at run time for a true result;
        // older releases grant them at install, so true is returned without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (container.$context().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && container.$context().checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                permission = true;
                return permission;
            } else {
                permission = false;
                return permission;
            }
        } else {
            permission = true;
            return permission;
        }
    }

    // Builds a fresh layout and fills its grid before attaching it; with a null component the grid
    // is still built and wired but shown nowhere.
    @SimpleFunction
    public void Story_Images(AndroidViewComponent Images_Component) {
        images_component = Images_Component;
        image_main = new images_main.layout(context);
        Initialize_images();
        if (images_component != null) {
            ViewGroup viewGroup = (ViewGroup) images_component.getView();
            // Clearing the component's view first keeps repeated calls from stacking several
            // layouts inside it.
            viewGroup.removeAllViews();  
            viewGroup.addView(image_main);
        }
    }

    @SimpleEvent
    public void Empty_Images() {
        EventDispatcher.dispatchEvent(this, "Empty_Images");
    }

    @SimpleEvent
    public void Empty_Videos() {
        EventDispatcher.dispatchEvent(this, "Empty_Videos");
    }

    @SimpleProperty
    public boolean images_selected() {
        return select_mode_images;
    }

    @SimpleProperty
    public boolean videos_selected() {
        return select_mode_videos;
    }

    public void Initialize_images() {
        // Without storage permission the list stays empty and no Empty_Images event fires.
        image_list = new ArrayList<>();
        if (isPermissionGranted()) {
            // images() runs again to fill the list, so a non-empty folder is scanned twice.
            if (images().size() == 0) {
                Empty_Images();
            } else {
                image_list = images();
            }
        }
        // The grid is looked up by the tag "grid" inside image_main, so Story_Images must have set
        // image_main first.
        gridView_images = image_main.findViewWithTag("grid");
        // Selection state restarts empty here, which is how Save_Image_List clears the selection
        // after saving.
        selectedStrings_images = new ArrayList<>();
        image_view = new ArrayList<>();

        // A new adapter is made on every call; its selectedPositions list is the one both
        // listeners below read and change.
        final GridView_Image_Adapter adapter = new GridView_Image_Adapter(image_list, activity);
        gridView_images.setAdapter(adapter);

        // A long click always turns image select mode on and video select mode off, then toggles
        // the pressed item. Returning true consumes the event, so the short-click listener does
        // not also run.
        gridView_images.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                select_mode_images = true;
                select_mode_videos = false;
                // indexOf finds the boxed position, and idx is an index into that list, so the int
                // remove(idx) removes that entry rather than a value.
                int idx = adapter.selectedPositions.indexOf(position);
                if (idx > -1) {
                    adapter.selectedPositions.remove(idx);
                    ((Grid_Image_ItemView) v).display(false);
                    // Removes the path by value, because the index in the string list need not
                    // match the grid position.
                    selectedStrings_images.remove(parent.getItemAtPosition(position));
                    onImagesSelected(selectedStrings_images);
                    image_view.remove(v);
                } else {
                    adapter.selectedPositions.add(position);
                    ((Grid_Image_ItemView) v).display(true);
                    selectedStrings_images.add((String) parent.getItemAtPosition(position));
                    onImagesSelected(selectedStrings_images);
                    image_view.add(v);
                }
                return true;
            }
        });

        gridView_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // In select mode a short click toggles the item, and clearing the last one ends
                // select mode. If select mode is on but the list is already empty, the click only
                // turns the mode off.
                if (select_mode_images) {
                    if (selectedStrings_images.size() >= 1) {
                        int idx = adapter.selectedPositions.indexOf(position);
                        if (idx > -1) {
                            adapter.selectedPositions.remove(idx);
                            ((Grid_Image_ItemView) v).display(false);
                            selectedStrings_images.remove(parent.getItemAtPosition(position));
                            onImagesSelected(selectedStrings_images);
                            image_view.remove(v);
                            if (selectedStrings_images.size() == 0) {
                                select_mode_images = false;
                            }
                        } else {
                            adapter.selectedPositions.add(position);
                            ((Grid_Image_ItemView) v).display(true);
                            selectedStrings_images.add((String) parent.getItemAtPosition(position));
                            onImagesSelected(selectedStrings_images);
                            image_view.add(v);
                        }
                    } else {
                        select_mode_images = false;
                    }
                } else {
                    // Reports a 1-based position for App Inventor lists; the third tile, grid
                    // position 2, arrives as 3.
                    OnImageClick(image_list, position + 1);
                }
            }
        });
    }

    @SimpleEvent
    public void OnImageClick(List<String> images_list, int image_position) {
        EventDispatcher.dispatchEvent(this, "OnImageClick", images_list, image_position);
    }

    @SimpleEvent
    public void OnImageSaved(String image_path) {
        EventDispatcher.dispatchEvent(this, "OnImageSaved", image_path);
    }

    @SimpleEvent
    public void OnImageListSaved(List<String> images_list) {
        EventDispatcher.dispatchEvent(this, "OnImageListSaved", images_list);
    }

    @SimpleEvent
    public void AlreadyImageSaved(String image_path) {
        EventDispatcher.dispatchEvent(this, "AlreadyImageSaved", image_path);

    }

    // The file name is the text after the last '/'. The copy is written under that name, so a
    // status saved before is found by it.
    @SimpleFunction
    public void Save_Image(String image_path) {
        String image_name = image_path.substring(image_path.lastIndexOf('/') + 1);
        // Only the file name is reused. The source folder comes from the flags, not from the
        // directory in image_path, so "/a/b/x.jpg" is read from the chosen statuses folder as
        // "x.jpg".
        File file = new File(image_save_path + image_name);
        if (file.exists()) {
            AlreadyImageSaved(image_save_path + image_name);
        } else {
            if (whatsapp) {
                copyFile_images(whatsapp_story_path + "/", image_name, image_save_path, image_name);
            } else if (whatsapp_business) {
                copyFile_images(whatsapp_business_story_path + "/", image_name, image_save_path, image_name);
            }
            // Fires once the copy branch has run; copyFile_images reports failures only through
            // the log, never to this caller.
            OnImageSaved(image_save_path + image_name);
        }
    }

    @SimpleFunction
    public void Save_Image_List() {
        // An empty selection runs no iteration, so neither OnImageListSaved nor the grid rebuild
        // happens. Files already present are skipped without an AlreadyImageSaved event.
        for (int i = 0; i < selectedStrings_images.size(); i++) {
            String image_path = selectedStrings_images.get(i);
            String image_name = image_path.substring(image_path.lastIndexOf('/') + 1);
            File file = new File(image_save_path + image_name);
            if (!file.exists()) {
                if (whatsapp) {
                    copyFile_images(whatsapp_story_path + "/", image_name, image_save_path, image_name);
                } else if (whatsapp_business) {
                    copyFile_images(whatsapp_business_story_path + "/", image_name, image_save_path, image_name);
                }
            }
            // The last index triggers the report and rebuild; with three selected items that is i
            // == 2. The rebuild empties the selection only after the list has been sent.
            if (i == selectedStrings_images.size() - 1) {
                OnImageListSaved(selectedStrings_images);
                Initialize_images();
            }
        }
    }

    public ArrayList<String> images() {
        ArrayList<String> arrayList = new ArrayList<>();
        String story_images_path = "";

        // If neither flag is set, the path stays the empty string.
        if (whatsapp) {
            story_images_path = whatsapp_story_path;
        } else if (whatsapp_business) {
            story_images_path = whatsapp_business_story_path;
        }
        File folder = new File(story_images_path);

        File[] files = folder.listFiles();
        // the statuses folder may be missing or unreadable
        if (files == null) {
            return arrayList;
        }
        // Sorts oldest first by modification time, and the reverse at the end gives newest first.
        // For times 10, 30, 20 the sort gives 10, 20, 30 and the result lists 30, 20, 10.
        // Long.compare avoids the overflow that subtracting the times could cause.
        Arrays.sort(files, new Comparator<File>() {
            @Override public int compare(File f1, File f2) {
                return Long.compare(f1.lastModified(), f2.lastModified());
            }
        });
        for (File file : files) {
            // endsWith is case-sensitive, so ".JPG" or ".PNG" names are not listed.
            if (file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".png")) {
                if (whatsapp) {
                    // Paths are rebuilt from the flag's folder and the file name instead of taken
                    // from the File.
                    arrayList.add(whatsapp_story_path + "/" + file.getName());
                } else if (whatsapp_business) {
                    arrayList.add(whatsapp_business_story_path + "/" + file.getName());
                }
            }
        }
        Collections.reverse(arrayList);
        return arrayList;
    }

    // Creates the destination folder if needed, then copies the file in 1024-byte chunks. Every
    // exception is logged under "tag" and swallowed, so the caller cannot tell success from
    // failure.
    private void copyFile_images(String inputPath, String inputFile, String outputPath, String outputFile) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File dir = new File(outputPath);
            if (!dir.exists()) {
                // The mkdirs result is not checked; if the folder still cannot be made, opening
                // the output stream throws and the catch below logs it.
                dir.mkdirs();
            }
            in = new FileInputStream(inputPath + inputFile);
            out = new FileOutputStream(outputPath + outputFile);

            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream, and only the bytes read are written, so a
            // 2500-byte file goes out as 1024, 1024 and 452 bytes.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();

            out.flush();
            out.close();

        } catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        } finally {
            // A failed copy leaves no stream open. Closing one already closed does nothing.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Log.e("tag", e.getMessage());
            }
        }

    }

    @SimpleFunction
    public void Story_Videos(AndroidViewComponent Videos_component) {
        video_component = Videos_component;
        video_main = new videos_main.layout(context);
        Initialize_videos();
        if (video_component != null) {
            ViewGroup viewGroup = (ViewGroup) video_component.getView();
            viewGroup.removeAllViews();  
            viewGroup.addView(video_main);
        }

    }

    private void Initialize_videos() {
        // Mirrors Initialize_images: empty without permission, Empty_Videos on an empty folder,
        // and a second scan to fill the list.
        video_list = new ArrayList<>();
        if (isPermissionGranted()) {
            if (videos().size() == 0) {
                Empty_Videos();
            } else {
                video_list = videos();
            }
        }

        // Needs video_main from Story_Videos; the grid is found by the same "grid" tag.
        gridView_videos = video_main.findViewWithTag("grid");
        selectedStrings_videos = new ArrayList<>();
        video_view = new ArrayList<>();

        final GridView_Videos_Adapter adapter = new GridView_Videos_Adapter(video_list, activity);
        gridView_videos.setAdapter(adapter);

        // A long click turns video select mode on and image select mode off, then toggles the
        // item. It consumes the event like the image grid does.
        gridView_videos.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                select_mode_videos = true;
                select_mode_images = false;
                int idx = adapter.selectedPositions.indexOf(position);
                if (idx > -1) {
                    adapter.selectedPositions.remove(idx);
                    ((Grid_Videos_ItemView) v).display(false);
                    selectedStrings_videos.remove(parent.getItemAtPosition(position));
                    onVideosSelected(selectedStrings_videos);
                    video_view.remove(v);
                } else {
                    adapter.selectedPositions.add(position);
                    ((Grid_Videos_ItemView) v).display(true);
                    selectedStrings_videos.add((String) parent.getItemAtPosition(position));
                    onVideosSelected(selectedStrings_videos);
                    video_view.add(v);
                }
                return true;
            }
        });

        gridView_videos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Same toggle rules as the image grid: the last deselection ends select mode, and
                // an empty list in select mode only turns it off.
                if (select_mode_videos) {
                    if (selectedStrings_videos.size() >= 1) {
                        int idx = adapter.selectedPositions.indexOf(position);
                        if (idx > -1) {
                            adapter.selectedPositions.remove(idx);
                            ((Grid_Videos_ItemView) v).display(false);
                            selectedStrings_videos.remove(parent.getItemAtPosition(position));
                            onVideosSelected(selectedStrings_videos);
                            video_view.remove(v);
                            if (selectedStrings_videos.size() == 0) {
                                select_mode_videos = false;
                            }
                        } else {
                            adapter.selectedPositions.add(position);
                            ((Grid_Videos_ItemView) v).display(true);
                            selectedStrings_videos.add((String) parent.getItemAtPosition(position));
                            onVideosSelected(selectedStrings_videos);
                            video_view.add(v);
                        }
                    } else {
                        select_mode_videos = false;
                    }
                } else {
                    // 1-based position, as for images.
                    OnVideoClick(video_list, position + 1);
                }
            }
        });
    }

    // Scans the same statuses folder as images() and orders files the same way, newest first.
    private ArrayList<String> videos() {
        ArrayList<String> arrayList = new ArrayList<>();
        String story_videos_path = "";

        if (whatsapp) {
            story_videos_path = whatsapp_story_path;
        } else if (whatsapp_business) {
            story_videos_path = whatsapp_business_story_path;
        }
        File folder = new File(story_videos_path);

        File[] files = folder.listFiles();
        // the statuses folder may be missing or unreadable
        if (files == null) {
            return arrayList;
        }

        Arrays.sort(files, new Comparator<File>() {
            @Override public int compare(File f1, File f2) {
                return Long.compare(f1.lastModified(), f2.lastModified());
            }
        });
        for (File file : files) {
            // Includes ".gif" among the video types; the checks are case-sensitive, as for images.
            if (file.getName().endsWith(".mp4") || file.getName().endsWith(".avi") || file.getName().endsWith(".mkv") || file.getName().endsWith(".gif")) {
                if (whatsapp) {
                    arrayList.add(whatsapp_story_path + "/" + file.getName());
                } else if (whatsapp_business) {
                    arrayList.add(whatsapp_business_story_path + "/" + file.getName());
                }
            }
        }

        Collections.reverse(arrayList);

        return arrayList;
    }

    @SimpleEvent
    public void OnVideoClick(List<String> videos_list, int video_position) {
        EventDispatcher.dispatchEvent(this, "OnVideoClick", videos_list, video_position);
    }

    @SimpleEvent
    public void OnVideoSaved(String video_path) {
        EventDispatcher.dispatchEvent(this, "OnVideoSaved", video_path);

    }

    @SimpleEvent
    public void OnVideoListSaved(List<String> videos_lisy) {
        EventDispatcher.dispatchEvent(this, "OnVideoListSaved", videos_lisy);
    }

    @SimpleEvent
    public void AlreadyVideoSaved(String video_path) {
        EventDispatcher.dispatchEvent(this, "AlreadyVideoSaved", video_path);

    }

    @SimpleEvent
    public void Check_WhatsApp(boolean whatsapp) {
        EventDispatcher.dispatchEvent(this, "Check_WhatsApp", whatsapp);
    }

    @SimpleEvent
    public void Check_WhatsApp_Business(boolean whatsapp_business) {
        EventDispatcher.dispatchEvent(this, "Check_WhatsApp_Business", whatsapp_business);
    }

    // The name is parsed as in Save_Image.
    @SimpleFunction
    public void Save_Video(String video_path) {
        // A saved copy is found by file name alone, so a different status with the same name
        // counts as already saved.
        String video_name = video_path.substring(video_path.lastIndexOf('/') + 1);
        File file = new File(video_save_path + video_name);
        if (file.exists()) {
            AlreadyVideoSaved(video_save_path + video_name);
        } else {
            if (whatsapp) {
                copyFile_videos(whatsapp_story_path + "/", video_name, video_save_path, video_name);
            } else if (whatsapp_business) {
                copyFile_videos(whatsapp_business_story_path + "/", video_name, video_save_path, video_name);
            }
            // Fires after the copy attempt whatever its outcome, as in Save_Image.
            OnVideoSaved(video_save_path + video_name);
        }
    }

    @SimpleFunction
    public void Save_Video_List() {
        // Same flow as Save_Image_List: an empty selection does nothing, and existing files are
        // skipped silently.
        for (int i = 0; i < selectedStrings_videos.size(); i++) {
            String video_path = selectedStrings_videos.get(i);
            String video_name = video_path.substring(video_path.lastIndexOf('/') + 1);
            File file = new File(video_save_path + video_name);
            if (!file.exists()) {
                if (whatsapp) {
                    copyFile_videos(whatsapp_story_path + "/", video_name, video_save_path, video_name);
                } else if (whatsapp_business) {
                    copyFile_videos(whatsapp_business_story_path + "/", video_name, video_save_path, video_name);
                }
            }
            // On the last item the list event fires, then Initialize_videos rebuilds the grid and
            // empties the selection.
            if (i == selectedStrings_videos.size() - 1) {
                OnVideoListSaved(selectedStrings_videos);
                Initialize_videos();
            }
        }
    }

    // Same copy logic as copyFile_images, with the same chunking and log-only failure reporting.
    private void copyFile_videos(String inputPath, String inputFile, String outputPath, String outputFile) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File dir = new File(outputPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            in = new FileInputStream(inputPath + inputFile);
            out = new FileOutputStream(outputPath + outputFile);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();

            out.flush();
            out.close();

        } catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        } finally {
            // A failed copy leaves no stream open. Closing one already closed does nothing.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Log.e("tag", e.getMessage());
            }
        }

    }

    @SimpleEvent
    public void onVideosSelected(List<String> selectedStrings_videos) {
        // Passes the component's own selection list, not a new one.
        EventDispatcher.dispatchEvent(this, "onVideosSelected", selectedStrings_videos);
    }

    @SimpleEvent
    public void onImagesSelected(List<String> selectedStrings_images) {
        EventDispatcher.dispatchEvent(this, "onImagesSelected", selectedStrings_images);
    }

    // getPackageInfo throws NameNotFoundException when the package is absent, which becomes false;
    // the GET_ACTIVITIES flag only adds detail to the result, which is thrown away.
    private boolean checkInstallation(String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
