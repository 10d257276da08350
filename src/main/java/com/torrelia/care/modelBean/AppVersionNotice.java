package com.torrelia.care.modelBean;

/**
 * A new app version the server announces: version, subject, flag and the content (its brief).
 */
public class AppVersionNotice {
	private String version;
	private String subject;
	private int flag;
	private Content content;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * Never returns null; an empty Content comes back when none was set.
	 */
	public Content getContent() {
		if (content == null) {
			content = new Content();
		}
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public static class Content {
		private String brief;

		public String getBrief() {
			return brief;
		}
	}
}
