/*
 * Lists font packs in a RecyclerView, choosing each row's pro, new and download badges from the
 * first font's type, the SUBSCRIBE preference and whether the pack's folder under FontsPack holds
 * files. The download button, or an ad callback after the pro badge's sheet, starts a chain:
 * downloadNextFont runs one FontDownloadTask per file, and each task's onPostExecute calls it
 * again for the next index. Click handlers set fontFiles, packId and downloadIndex;
 * downloadNextFont sets packName and fileName, which the task and the close icon read. A row click
 * hands the installed fonts from loadFontItems to clickListener.
 */
package app.elements;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.subScription.SubScriptionActivity;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.bitmap.PosterUtils;
import font.FontItem;
import listener.FontPackClickListener;
import app.posters.FontFile;
import app.posters.FontGroup;
import prefs.PrefsHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class FontPackAdapter extends RecyclerView.Adapter<FontPackAdapter.FontViewHolder> {
    /**
     * Full-screen progress dialog built once by initDownloadDialog; it cannot be cancelled, so
     * only the close icon or the end of the chain dismisses it.
     */
    private Dialog downloadDialog;
    /**
     * When true, a row click opens the installed pack through clickListener and a finished
     * download does the same; when false, a row click only shows a toast.
     */
    private boolean downloadable;
    /**
     * Index in fontFiles of the file now downloading; the download button and pro badge reset it
     * to 0 and each successful task adds 1 before asking for the next file.
     */
    private int downloadIndex = 0;
    /**
     * Last list built by loadFontItems; it is returned again unchanged when a later call finds no
     * pack folder.
     */
    private ArrayList<FontItem> fontItems;
    /**
     * Font list of the pack being downloaded or opened; replaced by row, download-button and
     * pro-badge clicks and read by index in downloadNextFont.
     */
    private ArrayList<FontFile> fontFiles = new ArrayList<>();
    /**
     * Folder of the file now downloading, taken from FontFile.getFolderName; it decides where the
     * task writes and which folder the close icon empties.
     */
    private String packName;
    /**
     * Target path of the current file, set in doInBackground just before writing.
     */
    private String downloadPath;
    private String packId;
    private ImageView closeImage;
    /**
     * Task for the current file; the close icon cancels it.
     */
    private FontDownloadTask downloadTask;
    private String fileName;
    /**
     * Name searched for among localFontPaths when previewing a row, built as packName + "_" + the
     * font's file name.
     */
    private String fontFileName;
    private String fontDirPath;
    private ArrayList<FontGroup> packs;
    /**
     * Paths of fonts already on the device; onBindViewHolder matches their file names to style the
     * row's name text.
     */
    private ArrayList<String> localFontPaths;
    /**
     * Receives the pack's FontItems on a row click and after a completed download; it is called
     * directly, so it must be set through setOnItemClickListener before either happens while
     * downloadable is true.
     */
    private FontPackClickListener<ArrayList<FontItem>,Integer,String,Activity> clickListener;
    Activity context;
    /**
     * Sheet opened by the pro badge; kept as a field so FontDownloadClickListener can dismiss it.
     */
    BottomSheetDialog bottomSheetDialog;
    /**
     * Builds the progress dialog up front so downloadNextFont and the close handler can use
     * downloadDialog and closeImage from the first click on.
     */
    public FontPackAdapter(Activity context, ArrayList<FontGroup> packs, ArrayList<String> localFontPaths, boolean downloadable)
    {
        this.context=context;
        this.packs=packs;
        this.localFontPaths=localFontPaths;
        this.fontItems=new ArrayList<>();
        this.downloadable=downloadable;
        initDownloadDialog();
    }


    @Override
    public int getItemCount() {
        // One row per FontGroup.
        return packs.size();
    }

    /**
     * Builds a fresh sheet on each call; packId goes to the video option's
     * FontDownloadClickListener, while the files it later downloads come from fontFiles as the pro
     * badge click left them.
     */
    public void showDownloadDialog(String packId)
    {
         bottomSheetDialog=new BottomSheetDialog(context,R.style.AppTheme_FullScreenDialog_ann);
        bottomSheetDialog.setContentView(R.layout.prodatadialog);
        // Resources.getColor with a Theme argument exists from API 23 (M); older releases use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = bottomSheetDialog.getWindow();
            window.setStatusBarColor(context.getResources().getColor(R.color.white,context.getTheme()));
        } else {
            Window window = bottomSheetDialog.getWindow();
            window.setStatusBarColor(context.getResources().getColor(R.color.white));
        }
        bottomSheetDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TextView download=bottomSheetDialog.findViewById(R.id.text_download);
        TextView doyou=bottomSheetDialog.findViewById(R.id.txt_doyou);
        TextView nothanks=bottomSheetDialog.findViewById(R.id.txt_nothanks);
        RelativeLayout watchvideo=bottomSheetDialog.findViewById(R.id.rel_watchvideo);
        RelativeLayout relviewopenclose=bottomSheetDialog.findViewById(R.id.relviewopenclose);
        ImageView imgvipaccess=bottomSheetDialog.findViewById(R.id.img_vipaccess);
        download.setText("Download Font !");
        doyou.setText("Do you want to download this Font ?");
        // The video option dismisses the sheet and, after an ad reports success, starts
        // downloadNextFont at index 0.
        watchvideo.setOnClickListener(new FontDownloadClickListener(this, packId));


        // The VIP image dismisses the sheet and leads toward the subscription screen.
        imgvipaccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                Intent intent = new Intent(context, SubScriptionActivity.class);
                // The subscription screen opens only with a network connection, after AdsManager's
                // ad. Without a connection the no-internet dialog shows instead.
                if (AdsManager.isNetworkConnected(context))
                {
                    AdsManager.showAdThenStart(context, intent);
                }
                else
                {
                    PosterUtils.showNoInternetDialog(context,false);
                }
            }
        });
        // The close area and "no thanks" only dismiss; nothing downloads and the state set by the
        // pro badge click stays as it was.
        relviewopenclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        nothanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
    }
    /**
     * Builds FontItems from the files in FontsPack/<packName>, each with the file's base name as
     * name, its full path and packId. Base names B, BI, R and RI, all upper or all lower case, get
     * that style in upper case; other names get none. Example: .../FontsPack/Pack1/bi.ttf gives
     * name "bi" and style "BI". A missing folder returns the previous list unchanged, which is
     * empty on the first call.
     */
    public ArrayList<FontItem> loadFontItems(String packName,String packId)
    {
        File file_mkdir = FileStorManage.GetFileDir(context);
        String folder_name = "FontsPack";
        File packDir = new File(file_mkdir.getPath() + File.separator + folder_name + File.separator+packName+File.separator);

        String fontDirPath = packDir.getPath()+File.separator;
        File fontDir=new File(fontDirPath);


        if (fontDir.exists())
        {

            File[] fontFiles=fontDir.listFiles();
            // A new list on every successful call, so a list a caller got earlier is not modified
            // by later loads.
            fontItems=new ArrayList<>();
            for (int i=0;i<fontFiles.length;i++)
            {
                FontItem fontItem=new FontItem();

                File fileitem = new File(fontFiles[i].getPath());
                String onlyfilename = fileitem.getName();


                String fontfilename= PosterConstant.removeExtension(onlyfilename);
                fontItem.setName(fontfilename);

                if (fontfilename.equals("B") || fontfilename.equals("b"))
                {
                    fontItem.setStyle("B");
                }
                else if(fontfilename.equals("BI") || fontfilename.equals("bi"))
                {
                    fontItem.setStyle("BI");
                }
                else if(fontfilename.equals("R") || fontfilename.equals("r"))
                {
                    fontItem.setStyle("R");
                }
                else if(fontfilename.equals("RI") || fontfilename.equals("ri"))
                {
                    fontItem.setStyle("RI");
                }


                fontItem.setPath(fontFiles[i].getPath());
                fontItem.setPackId(packId);
                fontItems.add(fontItem);

            }
        }
        return fontItems;
    }


    @Override
    public void onBindViewHolder(FontViewHolder holder, @SuppressLint("RecyclerView") int position) {


        // The first font's type stands for the whole pack, so getFonts must not be empty.
        String packType= packs.get(position).getFonts().get(0).getType();
        holder.nameText.setText(packs.get(position).getName());
        String packName=packs.get(position).getName();
        // Row state follows the folder FontsPack/<group name>, whereas downloads write to the
        // folder named by each FontFile's getFolderName; any file in it counts as installed and
        // hides all three badges.
        File file_mkdir = FileStorManage.GetFileDir(context);
        String folder_name = "FontsPack";
        File packDir = new File(file_mkdir.getPath() + File.separator + folder_name + File.separator+packName+File.separator);

        if (packDir.exists())
        {
            fontDirPath = packDir.getPath();

            File packedDir=new File(fontDirPath+File.separator);

            if (packedDir.exists())
            {
                File[] fontFiles=packedDir.listFiles();
                // A folder left empty, as the close icon can leave it, falls through to the same
                // badge table as a missing folder.
                if (fontFiles.length>0)
                {
                    holder.proBadge.setVisibility(View.GONE);
                    holder.newBadge.setVisibility(View.GONE);
                    holder.downloadButton.setVisibility(View.GONE);
                }
                else
                {

                    // Subscribers never see the pro badge and always get the download button;
                    // "pronew" and "freenew" also show the new badge.
                    if (PrefsHelper.getBoolean(context,"SUBSCRIBE",false))
                    {
                        if (packType.equals("free"))
                        {
                            holder.proBadge.setVisibility(View.GONE);
                            holder.newBadge.setVisibility(View.GONE);
                            holder.downloadButton.setVisibility(View.VISIBLE);
                        }
                        else if (packType.equals("pro"))
                        {
                            holder.proBadge.setVisibility(View.GONE);
                            holder.downloadButton.setVisibility(View.VISIBLE);
                            holder.newBadge.setVisibility(View.GONE);
                        }
                        else if (packType.equals("pronew"))
                        {
                            holder.proBadge.setVisibility(View.GONE);
                            holder.newBadge.setVisibility(View.VISIBLE);
                            holder.downloadButton.setVisibility(View.VISIBLE);
                        } else if (packType.equals("freenew"))
                        {
                            holder.proBadge.setVisibility(View.GONE);
                            holder.newBadge.setVisibility(View.VISIBLE);
                            holder.downloadButton.setVisibility(View.VISIBLE);
                        }


                    }
                    else
                    {

                        // Without a subscription, "pro" and "pronew" show the pro badge instead of
                        // the download button, so those packs are fetched only through the pro
                        // badge's sheet. A type outside the four leaves the recycled views as they
                        // were.
                        if (packType.equals("free"))
                        {
                            holder.proBadge.setVisibility(View.GONE);
                            holder.newBadge.setVisibility(View.GONE);
                            holder.downloadButton.setVisibility(View.VISIBLE);
                        }
                        else if (packType.equals("pro"))
                        {
                            holder.proBadge.setVisibility(View.VISIBLE);
                            holder.downloadButton.setVisibility(View.GONE);
                            holder.newBadge.setVisibility(View.GONE);
                        }
                        else if (packType.equals("pronew"))
                        {
                            holder.proBadge.setVisibility(View.VISIBLE);
                            holder.newBadge.setVisibility(View.VISIBLE);
                            holder.downloadButton.setVisibility(View.GONE);
                        } else if (packType.equals("freenew"))
                        {
                            holder.proBadge.setVisibility(View.GONE);
                            holder.newBadge.setVisibility(View.VISIBLE);
                            holder.downloadButton.setVisibility(View.VISIBLE);
                        }


                    }

                }
            }
            else
            {
                if (PrefsHelper.getBoolean(context,"SUBSCRIBE",false))
                {
                    if (packType.equals("free"))
                    {
                        holder.proBadge.setVisibility(View.GONE);
                        holder.newBadge.setVisibility(View.GONE);
                        holder.downloadButton.setVisibility(View.VISIBLE);
                    }
                    else if (packType.equals("pro"))
                    {
                        holder.proBadge.setVisibility(View.GONE);
                        holder.downloadButton.setVisibility(View.VISIBLE);
                        holder.newBadge.setVisibility(View.GONE);
                    }
                    else if (packType.equals("pronew"))
                    {
                        holder.proBadge.setVisibility(View.GONE);
                        holder.newBadge.setVisibility(View.VISIBLE);
                        holder.downloadButton.setVisibility(View.VISIBLE);
                    } else if (packType.equals("freenew"))
                    {
                        holder.proBadge.setVisibility(View.GONE);
                        holder.newBadge.setVisibility(View.VISIBLE);
                        holder.downloadButton.setVisibility(View.VISIBLE);
                    }


                }
                else
                {

                    if (packType.equals("free"))
                    {
                        holder.proBadge.setVisibility(View.GONE);
                        holder.newBadge.setVisibility(View.GONE);
                        holder.downloadButton.setVisibility(View.VISIBLE);
                    }
                    else if (packType.equals("pro"))
                    {
                        holder.proBadge.setVisibility(View.VISIBLE);
                        holder.downloadButton.setVisibility(View.GONE);
                        holder.newBadge.setVisibility(View.GONE);
                    }
                    else if (packType.equals("pronew"))
                    {
                        holder.proBadge.setVisibility(View.VISIBLE);
                        holder.newBadge.setVisibility(View.VISIBLE);
                        holder.downloadButton.setVisibility(View.GONE);
                    } else if (packType.equals("freenew"))
                    {
                        holder.proBadge.setVisibility(View.GONE);
                        holder.newBadge.setVisibility(View.VISIBLE);
                        holder.downloadButton.setVisibility(View.VISIBLE);
                    }


                }
            }

        }
        else
        {
            // No folder yet: the same badge table as for an empty folder.
            if (PrefsHelper.getBoolean(context,"SUBSCRIBE",false))
            {
                if (packType.equals("free"))
                {
                    holder.proBadge.setVisibility(View.GONE);
                    holder.newBadge.setVisibility(View.GONE);
                    holder.downloadButton.setVisibility(View.VISIBLE);
                }
                else if (packType.equals("pro"))
                {
                    holder.proBadge.setVisibility(View.GONE);
                    holder.downloadButton.setVisibility(View.VISIBLE);
                    holder.newBadge.setVisibility(View.GONE);
                }
                else if (packType.equals("pronew"))
                {
                    holder.proBadge.setVisibility(View.GONE);
                    holder.newBadge.setVisibility(View.VISIBLE);
                    holder.downloadButton.setVisibility(View.VISIBLE);
                } else if (packType.equals("freenew"))
                {
                    holder.proBadge.setVisibility(View.GONE);
                    holder.newBadge.setVisibility(View.VISIBLE);
                    holder.downloadButton.setVisibility(View.VISIBLE);
                }


            }
            else
            {

                if (packType.equals("free"))
                {
                    holder.proBadge.setVisibility(View.GONE);
                    holder.newBadge.setVisibility(View.GONE);
                    holder.downloadButton.setVisibility(View.VISIBLE);
                }
                else if (packType.equals("pro"))
                {
                    holder.proBadge.setVisibility(View.VISIBLE);
                    holder.downloadButton.setVisibility(View.GONE);
                    holder.newBadge.setVisibility(View.GONE);
                }
                else if (packType.equals("pronew"))
                {
                    holder.proBadge.setVisibility(View.VISIBLE);
                    holder.newBadge.setVisibility(View.VISIBLE);
                    holder.downloadButton.setVisibility(View.GONE);
                } else if (packType.equals("freenew"))
                {
                    holder.proBadge.setVisibility(View.GONE);
                    holder.newBadge.setVisibility(View.VISIBLE);
                    holder.downloadButton.setVisibility(View.VISIBLE);
                }


            }
        }


        // Preview the pack name in its first regular, regular italic, bold or bold italic font found locally
        ArrayList<FontFile> fontFiles=packs.get(position).getFonts();
        for (int i=0;i<fontFiles.size();i++)
        {
            String onlyfilename = fontFiles.get(i).getFileName();
            String fontfilename= PosterConstant.removeExtension(onlyfilename);
            // Only base names R, RI, B and BI, all upper or all lower case, qualify; the local
            // file looked up is packName_fileName, e.g. group "Pack1" with "R.ttf" gives
            // "Pack1_R.ttf".
            if (fontfilename.equals("R") || fontfilename.equals("r"))
            {
                fontFileName=packName+"_"+fontFiles.get(i).getFileName();
                for (int k=0;k<localFontPaths.size();k++)
                {
                    String localFontPath=localFontPaths.get(k);
                    File localFontFile=new File(localFontPath);
                    if (localFontFile.getName().equals(fontFileName))
                    {
                        // When no local path matches, the row keeps whatever typeface the view
                        // already had.
                        Typeface tf = Typeface.createFromFile(localFontFile);
                        holder.nameText.setTypeface(tf);
                    }
                }
                // This break leaves the outer loop after the first styled entry even when no local
                // file matched, so later styles are not tried.
                break;
            }
            else if(fontfilename.equals("RI") || fontfilename.equals("ri"))
            {
                fontFileName=packName+"_"+fontFiles.get(i).getFileName();
                for (int k=0;k<localFontPaths.size();k++)
                {
                    String localFontPath=localFontPaths.get(k);
                    File localFontFile=new File(localFontPath);
                    if (localFontFile.getName().equals(fontFileName))
                    {
                        Typeface tf = Typeface.createFromFile(localFontFile);
                        holder.nameText.setTypeface(tf);
                    }
                }
                break;
            }
            else if(fontfilename.equals("B") || fontfilename.equals("b"))
            {
                fontFileName=packName+"_"+fontFiles.get(i).getFileName();
                for (int k=0;k<localFontPaths.size();k++)
                {
                    String localFontPath=localFontPaths.get(k);
                    File localFontFile=new File(localFontPath);
                    if (localFontFile.getName().equals(fontFileName))
                    {
                        Typeface tf = Typeface.createFromFile(localFontFile);
                        holder.nameText.setTypeface(tf);
                    }
                }
                break;
            }
            else if(fontfilename.equals("BI") || fontfilename.equals("bi"))
            {
                fontFileName=packName+"_"+fontFiles.get(i).getFileName();
                for (int k=0;k<localFontPaths.size();k++)
                {
                    String localFontPath=localFontPaths.get(k);
                    File localFontFile=new File(localFontPath);
                    if (localFontFile.getName().equals(fontFileName))
                    {
                        Typeface tf = Typeface.createFromFile(localFontFile);
                        holder.nameText.setTypeface(tf);
                        break;
                    }
                }
                break;
            }
        }



        // position is captured at bind time, hence the lint suppression; the click reads packs at
        // that index.
        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (downloadable)
               {
                   FontPackAdapter.this.fontFiles=packs.get(position).getFonts();
                   packId=packs.get(position).getPackId();
                   // packName here comes from the first FontFile's folder name, the folder
                   // downloads write to, not from the group name used for the badges.
                   FontPackAdapter.this.packName=FontPackAdapter.this.fontFiles.get(0).getFolderName();
                   fileName=FontPackAdapter.this.fontFiles.get(0).getFileName();
                   ArrayList<FontItem> fontItems= loadFontItems(FontPackAdapter.this.packName,packId);
                   // The row position, not a file index, goes to the listener here.
                   clickListener.onItemSelected(fontItems,position,"",context);

               }
               else
               {
                   Toast.makeText(context,"Pack already downloaded.",Toast.LENGTH_SHORT).show();
               }
            }
        });

        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting matters because onPostExecute advances from downloadIndex; a value
                // left from an earlier pack, say 3, would make the first success ask for index 4
                // and skip files.
                downloadIndex=0;
                FontPackAdapter.this.fontFiles=new ArrayList<>();
                FontPackAdapter.this.fontFiles=packs.get(position).getFonts();
                packId=packs.get(position).getPackId();
                downloadNextFont(0,packId);
            }
        });

        holder.proBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the same download state as the download button but only opens the sheet;
                // the download begins later from an ad callback, which reads fontFiles as left
                // here.
                downloadIndex=0;
                FontPackAdapter.this.fontFiles=new ArrayList<>();
                FontPackAdapter.this.fontFiles=packs.get(position).getFonts();
                packId=packs.get(position).getPackId();
                showDownloadDialog(packId);
            }
        });

    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fontsitem, parent, false);
        return new FontViewHolder(view);
    }


    /**
     * Raw type, so any FontPackClickListener is accepted and assigned unchecked.
     */
    public void setOnItemClickListener(FontPackClickListener clickListener)
    {
        this.clickListener=clickListener;
    }

    /**
     * Views are looked up once per holder; onBindViewHolder resets their visibility and listeners
     * on every bind.
     */
    public  class FontViewHolder extends RecyclerView.ViewHolder  {
        private TextView nameText;
        private ImageView newBadge;
        private RelativeLayout proBadge;
        private RelativeLayout downloadButton;
        private RelativeLayout itemRoot;
        public FontViewHolder(View itemView) {
            super(itemView);
            nameText=itemView.findViewById(R.id.textfogntname);
            newBadge=itemView.findViewById(R.id.img_newfront);
            itemRoot=itemView.findViewById(R.id.rel_fontitems);
            downloadButton=itemView.findViewById(R.id.rel_download);
            proBadge=itemView.findViewById(R.id.relproo);
        }
    }

    /**
     * Called once, from the constructor. The close icon doubles as the failure path, since
     * onPostExecute clicks it when a file fails.
     */
    public void initDownloadDialog()
    {

        downloadDialog = new Dialog(context, R.style.AppTheme_FullScreenDialog);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downloadDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        downloadDialog.setContentView(R.layout.downloaddilaog_material);
        downloadDialog.setCancelable(false);
        closeImage=downloadDialog.findViewById(R.id.imgclose_dia);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A cancelled AsyncTask skips onPostExecute, so no further file of the pack starts.
                downloadTask.cancel(true);
                // Remove the files of the pack being downloaded
                File file_mkdir = FileStorManage.GetFileDir(context);
                String folder_name = "FontsPack";
                // fontsDir bounds the deletion; packName is the folder of the last file started.
                File fontsDir = new File(file_mkdir.getPath() + File.separator + folder_name);
                File packDir = new File(file_mkdir.getPath() + File.separator + folder_name + File.separator+packName+File.separator);
                // isWithin keeps a packName such as ".." from emptying a folder outside FontsPack.
                if (packDir.isDirectory() && isWithin(fontsDir, packDir))
                {
                    // Only top-level entries are deleted; File.delete returns false for a
                    // subfolder that still has contents.
                    String[] children = packDir.list();
                    for (int i = 0; i < children.length; i++) {
                        new File(packDir, children[i]).delete();
                    }
                    // children was listed before the deletes, so the folder itself goes only when
                    // it was already empty; otherwise an empty folder remains, which
                    // onBindViewHolder treats as not installed.
                    if (children.length==0)
                    {
                        packDir.delete();
                    }
                }
                downloadDialog.dismiss();
            }
        });

    }

    /**
     * Canonical paths resolve ".", ".." and symbolic links before comparing, and the appended
     * separator stops a sibling like FontsPackX from passing as inside FontsPack. Example: base
     * /a/FontsPack and target /a/FontsPack/../x resolve to /a/FontsPack and /a/x, so the result is
     * false. An IOException counts as outside.
     */
    private static boolean isWithin(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Downloads fontFiles[index] into FontsPack/<folderName>/<fileName>. Each successful task's
     * onPostExecute calls this again with downloadIndex until index reaches fontFiles.size(), then
     * the dialog closes and the rows refresh. The network is checked before every file; without it
     * the chain stops at the no-internet dialog.
     */
    public void downloadNextFont(int index,String packId) {

        // Checked before each file, so a connection lost mid-pack stops the chain with the files
        // fetched so far left in place.
        if (AdsManager.isNetworkConnected(context))
        {
            // Indices 0 to size-1 are files; reaching size means every file of the pack succeeded.
            if (index< fontFiles.size()) {
                String url = fontFiles.get(index).getUrl();

                // packName and fileName must be set before execute, because the task reads these
                // fields rather than taking them as arguments.
                packName=fontFiles.get(index).getFolderName();

                fileName=fontFiles.get(index).getFileName();


                downloadDialog.show();
                downloadTask=new FontDownloadTask(packId);
                downloadTask.execute(url);
            } else {
                downloadDialog.dismiss();
                // Rebinding every row hides the badges of a pack whose folder now holds files.
                notifyDataSetChanged();
                Toast.makeText(context,"Pack downloaded sucessfully",Toast.LENGTH_SHORT).show();
                if (downloadable)
                {
                    ArrayList<FontItem> fontItems=loadFontItems(packName,packId);
                    // index here equals fontFiles.size(), e.g. 4 for a four-file pack, and is
                    // passed as the listener's position argument.
                    clickListener.onItemSelected(fontItems,index,"",context);
                }
                else
                {
                    notifyDataSetChanged();
                }
            }
        }
        else
        {
            PosterUtils.showNoInternetDialog(context,false);
        }

    }

    /**
     * Fetches one file per task and reads packName and fileName from the adapter when it runs. Any
     * exception is logged and reported to onPostExecute, which then stops the pack and removes its
     * files as the close icon does.
     */
    private class FontDownloadTask extends AsyncTask<String, String, String> {
        /**
         * Pack id carried through the chain, so later changes to the adapter's packId field do not
         * alter this pack's next call.
         */
        String packId;
        public FontDownloadTask(String packId)
        {
            this.packId=packId;
        }
        @Override
        protected String doInBackground(String... string) {
            try
            {

                // Paths use the adapter's packName and fileName as they are when the background
                // work starts.
                File file_mkdir = FileStorManage.GetFileDir(context);
                String folder_name = "FontsPack";
                File fontsDir = new File(file_mkdir.getPath() + File.separator + folder_name);
                File packDir = new File(file_mkdir.getPath() + File.separator + folder_name + File.separator+packName+File.separator);
                File downloadFile = new File(packDir.getPath()+File.separator+fileName);
                // Rejects names that would leave FontsPack, such as fileName "../x.ttf". The throw
                // lands in the catch below and the pack is not installed.
                if (!isWithin(fontsDir, packDir) || !isWithin(fontsDir, downloadFile)) {
                    throw new IOException("Invalid font path: " + packName + File.separator + fileName);
                }


                if(!packDir.exists()){
                    packDir.mkdirs();
                }
                // Stored in the field before the stream opens, pointing at the file written below.
                downloadPath=packDir.getPath()+File.separator+fileName;


                URL url = new URL(string[0]);
                // This connection only supplies the content length; openStream below opens a
                // separate stream for the bytes.
                URLConnection connection = url.openConnection();
                connection.connect();


                // getContentLength returns -1 when no length is sent, which makes the percentages
                // negative; a length of 0 makes the division throw ArithmeticException, caught
                // below as a failed file.
                int lengthOfFile = connection.getContentLength();


                InputStream input = new BufferedInputStream(url.openStream(), 8192);


                OutputStream output = new FileOutputStream(downloadPath);

                byte data[] = new byte[1024];

                long total = 0;

                int count;
                // read returns -1 at end of stream; each chunk of up to 1024 bytes is written as
                // soon as it is read.
                while ((count = input.read(data)) != -1) {
                    total += count;

                    // Percent done in long arithmetic: 4096 of 16384 bytes gives 4096*100/16384 =
                    // 25.
                    publishProgress(""+(int)((total*100)/lengthOfFile));

                    output.write(data, 0, count);
                }


                output.flush();

                output.close();
                input.close();
            }
            catch (Exception e)
            {
                PosterConstant.PrintLogs(e.getMessage());
                // The exception text marks failure for onPostExecute; a partly written file stays
                // until the close icon's deletion removes the pack folder's files.
                return e.toString();
            }
            // null signals success to onPostExecute.
            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            // A failed file stops the pack: the close icon's handler removes its files and
            // closes the dialog.
            if (s!=null)
            {
                closeImage.performClick();
                return;
            }
            // onPostExecute runs on the UI thread after the file finished, so the chain has only
            // one task active at a time.
            downloadIndex=downloadIndex+1;
            downloadNextFont(downloadIndex,packId);



        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

}
