/*
 * Spinner whose items are the file names in the app's spinner_fonts asset folder, with the
 * eleventh name preselected. Every constructor stores the context before calling init, because
 * init reads the assets and builds the SpinnerAdapter with that context.
 */
package com.teltevo.customspinner;

import android.content.Context;
import android.util.AttributeSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FontSpinnner extends CustomSpinner{
    private Context context;
    public FontSpinnner(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FontSpinnner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public FontSpinnner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public FontSpinnner(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
        this.context = context;
        init();
    }

    public FontSpinnner(Context context, int mode) {
        super(context, mode);
        this.context = context;
        init();
    }

    private void init(){
        List<String> stringList = listAssetFiles("spinner_fonts");
        setAdapter(new SpinnerAdapter(context, stringList));
        // Index 10 is the eleventh name in the order AssetManager.list returns, and true animates
        // the change.
        setSelection(10, true);
    }

    private List<String> listAssetFiles(String path) {
        List<String> assetFiles = new ArrayList<>();
        try {
            // AssetManager.list gives the entry names directly under the folder, not full paths.
            // An IOException leaves the empty list to be returned.
            String[] list = context.getAssets().list(path);
            return new ArrayList<>(Arrays.asList(list));

        } catch (IOException e) {

        }

        return assetFiles;
    }
}
