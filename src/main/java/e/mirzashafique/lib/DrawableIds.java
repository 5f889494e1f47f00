/*
 * Gives the picker's icon names fixed drawable ids from this app's R class.
 */
package e.mirzashafique.lib;

import com.rallevio.qurbaniapps.qurbani.R;

/**
 * File-type icons of the media picker's rows, as the app's R.drawable resources.
 */
public final class DrawableIds {
    /**
     * Each constant points at its own picker_ic drawable, so renaming or removing one of those
     * resources breaks compilation here.
     */
    public static final int excelIcon = R.drawable.picker_ic_excel;
    public static final int pdfIcon = R.drawable.picker_ic_pdf;
    public static final int zipIcon = R.drawable.picker_ic_zip;
    public static final int pptIcon = R.drawable.picker_ic_ppt;
    public static final int wordIcon = R.drawable.picker_ic_word;
    public static final int textIcon = R.drawable.picker_ic_text;
    public static final int audioIcon = R.drawable.picker_ic_audio;
    public static final int videoIcon = R.drawable.picker_ic_video;
}
