/*
 * Holds one announcement: a subject, an integer flag and a nested Content with creation time,
 * duration, end time, brief text and URL. Content is a non-static inner class, so every Content
 * instance is tied to an enclosing SystemAnnounceNotice.
 */
package com.torrelia.care.modelBean;

import com.torrelia.framwork.utiles.DateFormatUtils;

public class SystemAnnounceNotice {
	private String subject;
	private int flag;
	private Content content;
	
	
	public Content getContent() {
		// Lazily creates an empty Content on first read, so this getter never returns null; after
		// setContent(null) the next call creates a fresh one.
		if(content == null){
			content = new Content();
		}
		return content;
	}

	public int getFlag() {
		return flag;
	}

	public String getSubject() {
		return subject;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * Being non-static, it can only be built through an outer instance, as in notice.new Content()
	 * or getContent().
	 */
	public class Content{
		private String createtime;
		private int duration;
		private String endTime;
		private String brief;
		private String url;
		public String getCreatetime() {
            // The raw stored string goes through DateFormatUtils.format on every read, while
            // setCreatetime keeps it unformatted.
            return DateFormatUtils.format(createtime);
		}
		public String getBrief() {
			return brief;
		}
		public int getDuration() {
			return duration;
		}
		public String getEndTime() {
			return endTime;
		}
		public String getUrl() {
			return url;
		}
		public void setBrief(String brief) {
			this.brief = brief;
		}
		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}
		public void setDuration(int duration) {
			this.duration = duration;
		}
		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		
		
	}
	
}
