/*
 * Shows the gallery's photos, bundled as assets and listed in string-array resources, in a
 * swipeable pager with one PhotoViewerFragment per page. The adapter builds page i from entry i of
 * three parallel arrays (files, titles, captions). It keeps weak references to the pages it has
 * created so that a caption toggle can reach pages already built. Setting a wallpaper first checks
 * storage permission, then copies the asset into the public Pictures folder, resolves it to a
 * media-store URI and offers an "attach data" chooser, falling back to WallpaperManager. A
 * receiver registered in onCreate and unregistered in onDestroy shows a toast after a wallpaper
 * change this activity started, and the caption flag survives recreation under the "CaptionState"
 * bundle key.
 */
package com.mivorio.dev755211.app979561;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen photo pager for this gallery. Page callbacks onPageScrolled and onPageSelected keep
 * captions in step while swiping, and the menus offer wallpaper, share and caption toggle for the
 * current page.
 */
public class Gallery203594_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Static, so it is shared by every instance of this activity; in this class only
	 * isParentReachable uses it.
	 */
	private static MivorioActivity.ParentNavigationHelper parentHelper = new MivorioActivity.ParentNavigationHelper();
	int selectedIndex = -1;

	/**
	 * Listens for ACTION_WALLPAPER_CHANGED and shows the success toast only when this activity
	 * started the change through WallpaperManager and set wallpaperPending. It then clears the
	 * flag, so later changes stay silent until another set is attempted here.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Maps a page position to the fragment last instantiated there. The references are weak so
		 * the map does not keep dropped pages alive, and onOptionsItemSelected reads it to push a
		 * caption toggle to pages that are not on screen.
		 */
		Map <Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();
		
		public PhotoPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public final Fragment getItem(int index) {
			PhotoViewerFragment newFragment = null;
			Resources resources = getResources();
			if (resources != null) {
				String[] photoFiles = resources.getStringArray(R.array.Gallery203594_photo_files);
				String[] photoTitles = resources.getStringArray(R.array.Gallery203594_photo_titles);
				String[] photoCaptions = resources.getStringArray(R.array.Gallery203594_photo_captions);
				if (photoFiles != null && photoTitles != null && photoCaptions != null) {
					String photoFilePath = "Gallery203594/gallery_979561_755211_203594/" + photoFiles[index];
					newFragment = PhotoViewerFragment.newInstance(photoFilePath, photoTitles[index], photoCaptions[index], captionsVisible, imageCache);
				}
			}
			
			return newFragment;
		}

		@Override
		public final int getCount() {
			Resources resources = getResources();
			String[] photoFiles = resources.getStringArray(R.array.Gallery203594_photo_files);
			return photoFiles.length;
		}
		
		@Override
	    public final Object instantiateItem(ViewGroup container, int position) {
	        Object fragment = super.instantiateItem(container, position);
	        if (fragment != null) {
		        PhotoViewerFragment f = (PhotoViewerFragment)fragment;
		        WeakReference<Fragment> fragRef = fragmentCache.get(position);
		        if (fragRef != null) {
		        	fragRef.clear();
		        }
		        fragmentCache.put(position, new WeakReference<Fragment>(f));
	        }
	        
	        return fragment;
	    }
		
		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
		    super.destroyItem(container, position, object);
		    WeakReference<Fragment> fragRef = fragmentCache.get(position);
		    if (fragRef != null) {
		    	fragRef.clear();
		    }
		}
	}
	
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	
	/**
	 * Set to 2 in requestStoragePermission; onRequestPermissionsResult checks the literal 2, so
	 * the two must stay equal.
	 */
	private int permissionRequestCode;
	
	/**
	 * When true, onCreate opens the pager at the "index_position" intent extra.
	 */
	private boolean applyIntentIndex = true;
	/**
	 * Computed once per instance; it hides the wallpaper menu entries and turns setAsWallpaper
	 * into a no-op when false.
	 */
	private boolean wallpaperAvailable = !DeviceCapabilities.isWallpaperUnsupported();
	private boolean shareAvailable = true;
	/**
	 * Caption state used when no saved state exists; when false, onCreateOptionsMenu removes the
	 * captions toggle.
	 */
	private boolean captionsDefault = true;
	
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver(); 
	/**
	 * Raised just before WallpaperManager.setStream. It is lowered again on IOException or by
	 * WallpaperReceiver once the change broadcast arrives.
	 */
	private boolean wallpaperPending = false;
	
	private boolean captionsVisible = captionsDefault;
	/**
	 * Null until onCreate fills it; each page fragment receives this shared instance.
	 */
	private CaptionPreferences imageCache = null;
	
	private Uri copyPhotoToPictures(int index, boolean forWallpaper) {
		String assetLocation = getPhotoPath(index);
		if (assetLocation != "") {
		    Uri uri = Uri.parse(assetLocation); 
		    if (uri != null) {
			    String fileName = uri.getLastPathSegment();
				// The extension runs from the last dot and includes it, so "beach.png" gives
				// ".png".
				String fileExt = fileName.substring(fileName.lastIndexOf("."));
				if (forWallpaper) {
				    if (fileName != null && !"".equals(fileName)) {
				    	fileExt = fileName.substring(fileName.lastIndexOf("."));
				    	fileName = "wallpaper";
				    } else {
				    	fileName = "wallpaper";
				    	fileExt = ".jpg";
				    }
				} else {
					if (fileName == null || "".equals(fileName)) {
						fileName = "image";
						fileExt = ".jpg";
					}
				}
				File mediaLocation = null;
				// Before FROYO there is no public-directory helper, so the Pictures path is built
				// by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			        mediaLocation = new File(dir, File.separator + "Train Wallpaper");
		        } else {
		        	mediaLocation = new File(Environment.getExternalStorageDirectory() + File.separator +
		        			"Pictures" + File.separator + "Train Wallpaper");
		        }
		        // The result of mkdirs is not checked; if the folder is still missing, opening the
		        // output file throws an IOException that the catch below handles.
		        if (!mediaLocation.exists()) {
		        	mediaLocation.mkdirs();
		        }
		        String path = mediaLocation.getAbsolutePath();
		        if (path != null) {
		        	path = uniqueFilePath(path, fileName, fileExt);
		        }
			    Uri destUri = null;
			    File dest = null;
			    if (path != null) {
			    	destUri = Uri.parse(path);
			    		if (destUri != null) {
			    			dest = new File(destUri.getPath());
			    		}
			    }
			    if (dest != null) {
					try {
						// openFd works only for assets stored uncompressed in the package; a
						// compressed asset throws here and lands in the catch.
						AssetFileDescriptor assetFd = getResources().getAssets().openFd(assetLocation);
						copyAssetToFile(assetFd, dest);
						// The scan request asks the media store to index the new file, which
						// setAsWallpaper then looks up by path.
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri);
						sendBroadcast(intent);
					} catch (IOException e) {
						e.printStackTrace();
						dest.delete();
					}
			    }
			    return destUri;
		    }
		}
		return null;
	}
	
	private static String uniqueFilePath(String base, String name, String ext) {
		String proposed = name + ext;
		
		File check = new File(base, proposed);
		
		int i = 0;
		while (check.exists()) {
			i++;
			proposed = name + i + ext;
			check = new File(base, proposed);
		}
		
		return "file://" + base + File.separator + proposed;  
	}
	
	/**
	 * If storage permission is already granted, the wallpaper is set at once. Otherwise a
	 * rationale dialog is shown when the system asks for one (OK requests the permission, Cancel
	 * drops the action), or the permission is requested directly. The answer arrives in
	 * onRequestPermissionsResult, which then calls setAsWallpaper.
	 */
	private void requestStoragePermission() {
        final String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        permissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(Gallery203594_Content.this, permission) != PackageManager.PERMISSION_GRANTED) {
        	
        	DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                 @Override
                public final void onClick(DialogInterface dialog, int which) {
					switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
			                 // We don't have the permission, so request it.
			                        requestPermissions(new String[] { permission }, permissionRequestCode);
							break;
						case DialogInterface.BUTTON_NEGATIVE:
							break;
				    }
				}
            };
        	
            if (shouldShowRequestPermissionRationale(permission)) {        
            	new android.app.AlertDialog.Builder(Gallery203594_Content.this)
                    .setMessage(getString(R.string.file_save_permission_request))
                    .setPositiveButton(android.R.string.ok, onClickListener)
                    .setNegativeButton(android.R.string.cancel, onClickListener).create().show();                        
            } else {
                 // We don't have the permission, so request it.
                        requestPermissions(new String[] {permission}, 2);
            }
        } else {
                setAsWallpaper(pager.getCurrentItem());
        }
    }
	
	/**
	 * Positions outside 0..count-1 are ignored, which covers position+1 on the last page during a
	 * scroll. Going through instantiateItem returns the adapter's existing fragment (or creates
	 * one) and also refreshes fragmentCache.
	 */
	private void applyCaptionState(int pageNo, boolean visible, boolean animate) {
		if (pageNo >= 0 && pageNo < pagerAdapter.getCount()) {
	        PhotoViewerFragment p = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, pageNo);
	        if (p != null) {
	        	p.setCaptionVisible(visible, animate);
	        }
		}
	}
	
	/**
	 * Copies the asset in 8192-byte chunks until read returns -1. Closing the buffered output in
	 * finally flushes its last bytes. Errors are logged and rethrown so that copyPhotoToPictures
	 * can delete the partial file.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFd, File dest) throws IOException {
		int BUFF_SIZE = 8192;
		byte[] buffer = new byte[BUFF_SIZE];  
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
	      	in = new BufferedInputStream(assetFd.createInputStream());
	      	out = new BufferedOutputStream(new FileOutputStream(dest));
		    int length;
		    while ((length = in.read(buffer)) != -1) {
		    	out.write(buffer, 0, length);
		    }
		} catch (IOException e) {
		    e.printStackTrace();
		    throw e;
		} finally {
		    try {
		        if (in != null) {
		            in.close();
		        }
		        if (out != null) {
		            out.close();
		        }
		    }
		    catch (IOException e) {
		        e.printStackTrace(); 
		        throw e;
		    }
		}
	}
	
	/**
	 * Wraps an ACTION_SEND image/jpeg intent in a chooser. The stream URI is the app's
	 * FileAssetProvider authority followed by the asset path, so no copy is written for sharing.
	 * Returns null when sharing is off or the index has no photo.
	 */
	private Intent createShareIntent(int currentItem) {
		Intent shareIntent = null;
		if (shareAvailable) {
			if (shareAvailable) {
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");
				String assetLocation = getPhotoPath(currentItem);
				if (assetLocation != "") {
					shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev755211.app979561.provider.FileAssetProvider/" + assetLocation));
				} else {
					shareIntent = null;
				}
			}
			if (shareIntent != null) {
				shareIntent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
			}
		}
		return shareIntent;
	}
	
	/**
	 * Returns the asset-relative path of the photo at index, or "" when the index is out of range
	 * or the entry is empty; callers test for "" before using it.
	 */
	private String getPhotoPath(int index) {
		Resources resources = getResources();
		String[] photoFiles = resources.getStringArray(R.array.Gallery203594_photo_files);
		if (index >= 0 && index < photoFiles.length) {
			if (photoFiles[index] != "") {
				return "Gallery203594/gallery_979561_755211_203594/" + photoFiles[index];
			}
		}
		return "";
	}
	
	/**
	 * On GINGERBREAD and later, or when ShareSupport.supportsAttachChooser() is true, the photo is
	 * copied to Pictures and resolved to a media-store content URI, and an ATTACH_DATA chooser
	 * lets the user pick the app that sets it. If no activity takes the chooser, ShareSupport's
	 * fallback is shown when available; otherwise the asset is streamed into WallpaperManager.
	 * Other devices stream the asset into WallpaperManager directly.
	 */
	private void setAsWallpaper(int currentItem) {
    	if (wallpaperAvailable) {
            Uri assetLocationUri = null;
    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || ShareSupport.supportsAttachChooser()) {
    			if (wallpaperAvailable) {
					String assetLocation = getPhotoPath(currentItem);
					if (assetLocation != "") {
						assetLocationUri = copyPhotoToPictures(currentItem, true);
						File file = new File(assetLocationUri.getPath()); 
						String absPath = file.getAbsolutePath();
						String[] projection = { MediaStore.Images.Media._ID };

						// Match on the file path
						String selection = MediaStore.Images.Media.DATA + "=? ";
						String[] selectionArgs = new String[] { absPath };

						ContentResolver content = getContentResolver();
						// Looks up the media-store row whose DATA column equals the copied file's
						// absolute path.
						Cursor c = content.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
						if (c != null && c.moveToFirst()) {
							// We found the ID, so use the existing media store entry
							int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
							assetLocationUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						} else if (file.exists()) {
							// File exists but we can't find it in the media store, so not much we can do. Let's try adding it
							ContentValues values = new ContentValues();
							values.put(MediaStore.MediaColumns.DATA, absPath);
							assetLocationUri = content.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						} else {
							// With neither a matching row nor the copied file, no URI is left and
							// nothing is launched.
							assetLocationUri = null;
						}
						if (c != null) {
							c.close();
						}
						
						if (assetLocationUri != null) {
			                Intent wallpaperQueryIntent = new Intent(Intent.ACTION_ATTACH_DATA);
			                wallpaperQueryIntent.setDataAndType(assetLocationUri, "image/*");
			                wallpaperQueryIntent.putExtra("mimeType", "image/*");
			                // The read and write grants let the app chosen in the chooser open the
			                // content URI.
			                wallpaperQueryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			                Intent galleryChooser = Intent.createChooser(wallpaperQueryIntent, getString(R.string.set_as_chooser_title));
			                galleryChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			                getActivityTitleForAnalytics();
							try {
								startActivity(galleryChooser);
				                return;
							} catch (ActivityNotFoundException ex) {
								if (ShareSupport.isFallbackAvailable()) {
									ShareSupport.showFallback(this);
									return;
								}
								// Couldn't find anyone that supports wallpaper downloads so fall back to the manager  
						        try {
									if (assetLocation != "") {
										// Raised before setStream so that WallpaperReceiver shows
										// its toast for this change.
										wallpaperPending = true;
										try (InputStream is = getResources().getAssets().open(assetLocation)) {
											WallpaperManager wpm = WallpaperManager.getInstance(this);
											wpm.setStream(is);
											getActivityTitleForAnalytics();
										} catch (IOException e) {
											wallpaperPending = false;
		    								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		    							}
									}
						      	} catch (NullPointerException ne) {
						        	return;
						        }
							}
						}
					}
				}
				// Ends the preferred branch so it never falls through to the direct
				// WallpaperManager block below.
				return;
    		}
			// Reached only below GINGERBREAD when ShareSupport.supportsAttachChooser() is false.
			if (wallpaperAvailable) {
				String assetLocation = getPhotoPath(currentItem);
				if (assetLocation != "") {
		wallpaperPending = true;
		try (InputStream is = getResources().getAssets().open(assetLocation)) {
			WallpaperManager wpm = WallpaperManager.getInstance(this);
			wpm.setStream(is);
			getActivityTitleForAnalytics();
		} catch (IOException e) {
			wallpaperPending = false;
			Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		}
				}
			}
    	}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// While dragging, both the page being left and the one sliding in (position+1) get the
		// current caption state without animation. A page that was created before a toggle
		// therefore shows the right state as it appears.
		applyCaptionState(position, captionsVisible, false);
		applyCaptionState((position+1), captionsVisible, false);
	}

	@Override
	public final void onPageSelected(int position) {
		pager.pendingPage = null;
		
		// Reapplies the caption state to the newly selected page without animation.
		applyCaptionState(position, captionsVisible, false);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery203594_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}
	
	@Override
	protected int getDetailOverridesResId() {
		// Swaps each unpinned detail style for its pinned counterpart; any other style id passes
		// through unchanged.
		int result = super.getDetailOverridesResId();
		if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			result = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
			result = R.style.DetailOverrides_PinnedNoImage;
		}
		
		return result;
	}
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	@Override	
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected boolean isDetailActivity() {
		return true;
	}
			
	@Override	
	protected boolean isParentReachable() {
		return parentHelper.isParentReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final int currentItem = pager.getCurrentItem();
		// Context menu group ids match the ones added in onCreateContextMenu: Menu.FIRST is
		// wallpaper, Menu.FIRST + 2 is share.
		if (currentItem != -1) {
			switch (item.getGroupId()) {
				case Menu.FIRST:
					if (wallpaperAvailable) {
						requestStoragePermission();
					}
					return true;
				// onCreateContextMenu adds no item in group Menu.FIRST + 1, so such an item is
				// consumed with no action.
				case Menu.FIRST + 1:
					return true;
				case Menu.FIRST + 2:
					if (shareAvailable) {
						Intent shareIntent = createShareIntent(currentItem);
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					return true;
				default:
					return super.onContextItemSelected(item);
			}
		}
		return super.onContextItemSelected(item);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Gallery203594_activity_title);
		
		// Saved state wins, and a bundle without the key yields true; a fresh start uses
		// captionsDefault.
		captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsDefault;
		imageCache = CaptionPreferences.getInstance(this);
		IntentFilter iFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED); 
		// Registration here pairs with unregisterReceiver in onDestroy.
		registerReceiver(wallpaperReceiver, iFilter);
		
	    // Instantiate a view pager
        pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // Converts 16 dp to pixels for the current density; for example, a density of 2.0 gives
        // 32.0, and the cast truncates any fraction.
        final float pageMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin((int)pageMargin);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        if (applyIntentIndex) {
            Bundle bundle = getIntent().getExtras();
            int index = -1;
            if (bundle != null) {
            	index = bundle.getInt("index_position", -1);
            }
            if (index != -1) {
            	// ViewPager clamps an index past the last page to the last page, so a stale extra
            	// still opens a valid page.
            	pager.setCurrentItem(index, false);
            }
        }
        
		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		// The same banner load runs again from onDelayedAdLoad.
		AdBannerLoader.loadBanner(this, adLayout, com.mivorio.dev755211.app979561.ads.AdPlacement.CONTENT);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title); 
		if (wallpaperAvailable) {
			// The group ids given here are what onContextItemSelected switches on.
			menu.add(Menu.FIRST, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
		}
		if (shareAvailable) {
			menu.add(Menu.FIRST + 2, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
		}
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// Items from the XML menu are removed when captions or wallpaper are disabled. Share is
		// added in code as an always-shown action with an icon.
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		
		if (menu != null) {
			if (!captionsDefault) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperAvailable) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareAvailable) {
			MenuItem share = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (share != null) {
				share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (share != null) {
					share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					share.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdBannerLoader.loadBanner(this, adLayout, com.mivorio.dev755211.app979561.ads.AdPlacement.CONTENT);
	}
	
    @Override
	public void onDestroy() {
    	super.onDestroy();
    	
		unregisterReceiver(wallpaperReceiver);
	}

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
    		case R.id.captions:
    		    // The current page is toggled with animation, and every other page still held in
    		    // fragmentCache changes without animation. Pages not yet created pick up the new
    		    // value from getItem.
    		    captionsVisible = !captionsVisible; //toggle 
    		    int currentItem = pager.getCurrentItem();
    		    
    		    applyCaptionState(currentItem, captionsVisible, true);
    		    
    		    // Also apply to cached fragments
    		    for (int i=0; i<pagerAdapter.getCount(); ++i) {
    		        WeakReference<Fragment> f = pagerAdapter.fragmentCache.get(i);
    		        PhotoViewerFragment p = (PhotoViewerFragment) (f != null ? f.get() : null);
    		        if (i != currentItem && p != null) {
    		        	p.setCaptionVisible(captionsVisible, false);
    		        }
    		    }
                return true;
    		case R.id.share:
                startActivity(createShareIntent(pager.getCurrentItem()));
                return true;
    		case R.id.set_as_wallpaper:
                requestStoragePermission();
                return true;
    	}    	
        return super.onOptionsItemSelected(item);
    }
    
	@Override
	protected void onPause() {
		super.onPause();
	}
	
    /**
     * Receives the result from a call to {@link #requestPermissions(String[], int)}.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // 2 is the code that requestStoragePermission uses; the wallpaper is set only if the first
        // result is a grant.
        if (requestCode == 2) {
            // Request for storage permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission has been granted, so set the wallpaper.
                setAsWallpaper(pager.getCurrentItem());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// This runs after onCreate and writes the same saved value again, with true as the
			// default.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		// Always call the superclass so it can restore the view hierarchy
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Save UI state changes to the savedInstanceState.
		// This bundle will be passed to onCreate if the process is
		// killed and restarted.
		if (savedInstanceState != null) {
			// Read back under the same key by onCreate and onRestoreInstanceState.
			savedInstanceState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void setContentView() {
		// Supplies the layout that holds the R.id.pager and R.id.contentAdLayout views looked up
		// in onCreate.
		setContentView(R.layout.photo_main);
	}
}
