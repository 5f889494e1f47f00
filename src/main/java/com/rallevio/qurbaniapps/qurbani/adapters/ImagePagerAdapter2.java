/*
 * Pages through a post's images in a ViewPager, where the type string chooses how each page's URL
 * is built, which ApiClient loader is used and what taps do. The constructor picks the page list:
 * the uri list as given when it has entries, otherwise the non-empty entries of the url array.
 * instantiateItem inflates a page, loads its image, sets listeners by mode and adds the page to
 * the container; destroyItem removes it. In "No" mode each created page's ImageView is also
 * appended to the post's image view list, which the constructor empties first.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.rallevio.qurbaniapps.qurbani.Activities.FullViewImageViewer;
import com.rallevio.qurbaniapps.qurbani.Activities.UploadImageActivity2;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;

import java.util.ArrayList;

public class ImagePagerAdapter2 extends PagerAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<String> imageUrls;
	private String type;
	private PostDetail post;

    /**
     * Example: urls {"a.jpg", "", "b.png"} with an empty uri list gives the pages [a.jpg, b.png];
     * a non-empty uri list ignores the array entirely.
     */
    public ImagePagerAdapter2(Context context,String[] imageUrls,String type,ArrayList<String> imageUriArray, PostDetail post) {

		this.context = context;
		this.imageUrls=new ArrayList<>();
		this.type=type;
		this.post=post;
		// post and its image view list must be non-null. Clearing drops views held from an earlier
		// pager, so the list holds only views made by this adapter.
		if(!this.post.getImageViews().isEmpty())
			this.post.getImageViews().clear();
		if(imageUriArray.isEmpty()){
			for (int i=0;i<imageUrls.length;i++){

				if(!imageUrls[i].isEmpty()){
					this.imageUrls.add(imageUrls[i]);

				}
			}
		}else {
			// The caller's list is used without copying, so getCount and every page read its
			// current contents.
			this.imageUrls=imageUriArray;
		}


		
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public Object instantiateItem(final ViewGroup view, final int position) {
		// Inflated with attachToRoot false so the page can be added to the container at index 0
		// further down, after its listeners are set.
		View imageLayout =  inflater.inflate(R.layout.image_fragment, view, false);
		ImageView imageView = (ImageView) imageLayout.findViewById(R.id.iv_image);
		final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.uploaded_image_progress_bar);
		if(type.equals("No")){
            String imgUrl;
            // The server path comes from the entry: "a.jpg" becomes base + "a.jpg.jpeg", "a.png"
            // becomes base + "a.png.png", and any other entry keeps its name with each '+'
            // replaced by its twice percent-encoded form, so "a+b" becomes base + "a%252Bb".
            if(imageUrls.get(position).endsWith(".jpg")){
                imgUrl="https://images.example/"+""+imageUrls.get(position)+".jpeg";
            }else if(imageUrls.get(position).endsWith(".png")){
                imgUrl="https://images.example/"+""+imageUrls.get(position)+".png";
            }else{
                imgUrl="https://images.example/"+""+imageUrls.get(position).replace("+", "%252B");
            }

			ApiClient.loadImageWithProgress(context, imgUrl, imageView, spinner);
			// Only "No" mode collects image views into the post.
			post.getImageViews().add(imageView);

		}else if(type.equals("10")){
			// "10" mode passes the entry unchanged to the file loader, with no base URL and no
			// suffix.
			ApiClient.loadFileImageWithProgress(context,imageUrls.get(position),imageView,spinner);
		}else if(type.equals("Gallery")){
			// The spinner is hidden before loading in "Gallery" and "Edit" modes, unlike "No" and
			// "Detail_Messages".
			spinner.setVisibility(View.GONE);
            String imgUrl;

			// An entry holding '+' or already holding "%252B" is loaded from the server; the
			// replace leaves an already escaped entry as it is, since it has no '+' left. An entry
			// with no escape and neither extension goes to the file loader unchanged.
			if(imageUrls.get(position).contains("+") || imageUrls.get(position).contains("%252B")){
                imgUrl="https://images.example/"+""+imageUrls.get(position).replace("+", "%252B");
                ApiClient.loadImageWithProgress(context, imgUrl, imageView, spinner);
            }else{
				if(imageUrls.get(position).endsWith(".jpg")){
                    imgUrl="https://images.example/"+""+imageUrls.get(position)+".jpeg";
                    ApiClient.loadImageWithProgress(context, imgUrl, imageView, spinner);
                }else if(imageUrls.get(position).endsWith(".png")){
                    imgUrl="https://images.example/"+""+imageUrls.get(position)+".png";
                    ApiClient.loadImageWithProgress(context, imgUrl, imageView, spinner);
                }else{
                    ApiClient.loadFileImageWithProgress(context,imageUrls.get(position),imageView,spinner);
                }
			}
		}else if(type.equals("Edit")){

            spinner.setVisibility(View.GONE);

            String imgUrl;
            if(imageUrls.get(position).endsWith(".jpg")){
                imgUrl="https://images.example/"+""+imageUrls.get(position)+".jpeg";
            }else if(imageUrls.get(position).endsWith(".png")){
                imgUrl="https://images.example/"+""+imageUrls.get(position)+".png";
            }else{
                imgUrl="https://images.example/"+""+imageUrls.get(position).replace("+", "%252B");
            }

            ApiClient.loadImageWithProgress(context, imgUrl, imageView,spinner);
							
		}else if(type.equals("Detail_Messages")){


			String imgUrl;
			if(imageUrls.get(position).endsWith(".jpg")){
				imgUrl="https://images.example/"+""+imageUrls.get(position)+".jpeg";
			}else if(imageUrls.get(position).endsWith(".png")){
				imgUrl="https://images.example/"+""+imageUrls.get(position)+".png";
			}else{
				imgUrl="https://images.example/"+""+imageUrls.get(position).replace("+", "%252B");
			}

			ApiClient.loadImageWithProgress(context,imgUrl,imageView,spinner);

			imageLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// In this mode a tap anywhere on the page opens the post by its id; the
					// full-screen listener below is skipped for this mode, so this one is kept.
					AppControler.getInstance().openPostDetail(context,post.getId());
				}
			});
		}

		// The cast requires the context to be an UploadImageActivity2 in these two modes; position
		// is final so the listener opens the editor on the page it was made for.
		if(type.equals("Edit") || type.equals("Gallery")){
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((UploadImageActivity2) context).openImageEditor(position);
				}
			});
		}

		view.addView(imageLayout, 0);


		// In every mode except "Detail_Messages", a tap outside the image view opens the
		// full-screen viewer. In "Edit" and "Gallery"
		// modes, taps on the image view itself still go to the editor.
		if(!type.equals("Detail_Messages"))
		imageLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent i = new Intent(context, FullViewImageViewer.class);
					// The viewer gets the raw entries and the tapped entry, not the URLs built
					// above.
					i.putStringArrayListExtra("Images", imageUrls);
					i.putExtra("Im", imageUrls.get(position));
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}catch (Exception e){
					// Any failure to start the viewer is only printed; the tap then does nothing.
					e.printStackTrace();
				}
			}
		});
		return imageLayout;						
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so a page matches its key only
		// when they are the same view.
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * Together with the empty restoreState, nothing about the pages is kept when the pager saves
	 * its state.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}
}
