/*
 * Handles taps in the share popup. It looks up the tapped Share entry, closes the popup with a
 * slide animation, and then passes the popup's title, download URL, content and image URL to
 * ShareTools for that platform.
 */
package com.drabeno.widget;

import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.onekeyshare.ShareTools;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.drabeno.util.AppUtil;
import com.telvirio.www.R;
import com.telvirio.www.entity.Share;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
	final SharePopupWindow window;

	ShareItemClickListener(SharePopupWindow window) {
		this.window = window;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Share share = (Share) this.window.adapter.getPageItem(position);
		if (share != null) {
			this.window.finish();
			// overridePendingTransition only takes effect when it is called right after finish.
			this.window
					.overridePendingTransition(R.anim.setting_bottom_up,
							R.anim.setting_bottom_down);
			// A Sina Weibo share needs the com.sina.weibo app installed. Without it, a toast is
			// shown and nothing is shared.
			if (share.tag.equals(SinaWeibo.NAME)
					&& !AppUtil.isInstalled(this.window.self,
							"com.sina.weibo")) {
				this.window.Toast("没有安装新浪客户端,请安装了才分享哦~");
			} else {
				ShareTools.getInstance().share(this.window.self, share.tag,
						this.window.title,
						this.window.downloadUrl,
						this.window.content,
						this.window.imageUrl);
			}
		}
	}
}
