package com.github.angads25.filepicker.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.model.FileListItem;
import com.github.angads25.filepicker.model.MarkedItemList;
import com.github.angads25.filepicker.utils.ExtensionFilter;
import com.github.angads25.filepicker.utils.Utility;

import com.github.angads25.filepicker.R;
import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.controller.NotifyItemChecked;
import com.github.angads25.filepicker.controller.adapters.FileListAdapter;
import com.github.angads25.filepicker.widget.MaterialCheckbox;

import java.io.File;
import java.util.ArrayList;

/**
 * Description: 文件选择控制器
 * Use：1、用于获取文件选择
 */
public class FilePickerView implements AdapterView.OnItemClickListener{

    public DialogSelectionListener callbacks;
    /**
     * ArrayList of files to go inside the list.
     */
    public ArrayList<FileListItem> internalList;
    /**
     * Listadapter for rendering the list in the dialog.
     */
    public FileListAdapter mFileListAdapter;

    /**
     * Configuration instance reference of this library.
     */
    public DialogProperties properties;
    /**
     * Context of dialog
     */
    public Context context;
    /**
     * Current directory of list
     */
    public String currentDirName;
    /**
     * Listview to display filelist.
     */
    public ListView listView;

    public View root;

    /**
     * Filter applied to the listed files.
     */
    public ExtensionFilter filter;

    public FilePickerView(Context context, DialogProperties config, ViewGroup parent) {
        this.context = context;
        this.properties = config;
        // With a non-null parent, inflate attaches the layout to it and returns the parent, so
        // root is the parent.
        root = LayoutInflater.from(context).inflate(R.layout.dialog_file_list,parent);
        filter = new ExtensionFilter(properties);
        internalList = new ArrayList<>();
        initWidget();
    }

    /**
     * Method to do all widget initialisations
     */
    private void initWidget() {
        listView = root.findViewById(R.id.fileList);

        mFileListAdapter = new FileListAdapter(internalList, context, properties);
        mFileListAdapter.setNotifyItemCheckedListener(new NotifyItemChecked() {
            @Override
            public void notifyCheckBoxIsClicked() {
                // Redraws the whole list only for selection_type 0, so the other rows' checkboxes
                // update.
                MarkedItemList.getFileCount();
                if (properties.selection_type == 0) {
                    mFileListAdapter.notifyDataSetChanged();
                }
            }
        });
        listView.setAdapter(mFileListAdapter);

    }

    /**
     * Method checks if root dir path is contained in offset dir.
     *
     * @return true if yes, otherwise false.
     */
    private boolean validateOffsetPath() {
        // Holds offset's path; current holds root's path.
        String offset  = properties.offset.getAbsolutePath();
        String current = properties.root.getAbsolutePath();

        // True when offset differs from root and its path contains root's path. For
        // example, root /sdcard and current /sdcard/Download give true.
        return !offset.equals(current) && offset.contains(current);

    }

    public void close() {
        // Clears the shared selection as well as this view's list.
        MarkedItemList.clearSelectionList();
        internalList.clear();
    }



    /**
     * Method handles item clicks on listview items.
     * It helps in handling directory clicks.
     *
     * @param parent parent AdapterView
     * @param view Clicked View
     * @param position position of item in Adapter
     * @param id Row ID of clicked item.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks at positions past the list are ignored.
        if (internalList.size() > position) {
            FileListItem fileListItem = internalList.get(position);
            if (fileListItem.isDirectory()) {
                File file = new File(fileListItem.getLocation());
                if (file.canRead()) {
                    // onBack uses this name to tell whether the root is reached.
                    currentDirName = file.getName();

                    internalList.clear();

                    // No parent row when the opened directory's name equals the root's name. Only
                    // names are compared.
                    if (!file.getName().equals(properties.root.getName())) {
                        FileListItem item = new FileListItem();
                        item.setFilename(context.getString(R.string.label_parent_dir));
                        item.setDirectory(true);
                        item.setLocation(file.getParentFile().getAbsolutePath());
                        item.setTime(file.lastModified());
                        internalList.add(item);

                    }

                    internalList = Utility.prepareFileListEntries(internalList, file, filter);

                    mFileListAdapter.notifyDataSetChanged();

                } else {

                    Toast.makeText(context, R.string.error_dir_access, Toast.LENGTH_SHORT).show();
                }
            } else {

                // Toggles through the row's checkbox, so the adapter's checked listener runs too.
                MaterialCheckbox checkBox = view.findViewById(R.id.file_mark);
                checkBox.performClick();
                String[] selectedPaths = MarkedItemList.getSelectedPaths();
                for (int i = 0;i <selectedPaths.length; i++){
                    Log.d("ijimu","filePickerView index : " + i + " , path : " + selectedPaths[i]);
                }
                // Hands on the tapped file: the marked paths come in no set order.
                if (callbacks != null) {
                    callbacks.onSelectedFilePaths(new String[]{fileListItem.getLocation()});
                }
            }
        }
    }

    public void initData(){
        // Without storage access nothing is listed and no click listener is set.
        if (Utility.checkStorageAccessPermissions(context)) {
            internalList.clear();

            File file;

            // Starts in offset only when it is a directory strictly under root. A parent
            // row then comes first.
            if (properties.offset.isDirectory() && validateOffsetPath()) {
                file = new File(properties.offset.getAbsolutePath());

                FileListItem item = new FileListItem();
                item.setFilename(context.getString(R.string.label_parent_dir));
                item.setDirectory(true);
                item.setLocation(file.getParentFile().getAbsolutePath());
                item.setTime(file.lastModified());
                internalList.add(item);

            } else {

                // Falls back to root, then to error_dir. Neither case gets a parent row.
                if (properties.root.exists() &&
                        properties.root.isDirectory()) {
                    file = new File(properties.root.getAbsolutePath());
                } else {
                    file = new File(properties.error_dir.getAbsolutePath());
                }

            }

            currentDirName = file.getName();
            internalList = Utility.prepareFileListEntries(internalList, file, filter);
            mFileListAdapter.notifyDataSetChanged();

            // Rows respond to clicks only after the first listing.
            listView.setOnItemClickListener(this);
        }
    }

    public boolean onBack() {
        boolean canGoBack = false;

        // Item 0 is taken as the parent row. Returns false at root, on an empty list, or when the
        // parent is unreadable.
        if (internalList.size() > 0) {
            FileListItem fileListItem = internalList.get(0);
            File dir = new File(fileListItem.getLocation());

            // Compares names, so a subdirectory with the root's name also counts as root.
            if (!currentDirName.equals(properties.root.getName())) {
                if (dir.canRead()) {
                    currentDirName = dir.getName();

                    internalList.clear();
                    if (!dir.getName().equals(properties.root.getName())) {
                        FileListItem item = new FileListItem();
                        item.setFilename(context.getString(R.string.label_parent_dir));
                        item.setDirectory(true);
                        item.setLocation(dir.getParentFile().getAbsolutePath());
                        item.setTime(dir.lastModified());
                        internalList.add(item);
                    }

                    internalList = Utility.prepareFileListEntries(internalList, dir, filter);


                    mFileListAdapter.notifyDataSetChanged();

                    canGoBack = true;
                }
            }
        }

        return canGoBack;
    }

    public void setDialogSelectionListener(DialogSelectionListener callbacks) {
        this.callbacks = callbacks;
    }
}
