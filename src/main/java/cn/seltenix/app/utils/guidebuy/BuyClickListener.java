/*
 * Click handler for the buy button set up by ShowBuyNoticeTask: a click sends the buy link from
 * that task's state info to YksLinkRouter.
 */
package cn.seltenix.app.utils.guidebuy;

import android.view.View;

import cn.seltenix.app.utils.YksLinkRouter;

class BuyClickListener implements View.OnClickListener
{
	final ShowBuyNoticeTask task;

	BuyClickListener(ShowBuyNoticeTask task)
	{
		this.task = task;
	}

	@Override
	public void onClick(View view)
	{
		YksLinkRouter.handleHttpLink(task.info.getBuyIndex());
	}
}
