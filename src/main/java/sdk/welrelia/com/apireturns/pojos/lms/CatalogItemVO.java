/*
 * Holds one catalog item as read from or written to JSON by Gson, with each field bound to the key
 * named in its SerializedName annotation. Besides the item's own descriptive and enrollment
 * fields, it nests EnrollmentExamVO records for the pre-exam, post-exam and reaction, plus a list
 * of ItemContentVO entries. There is no logic beyond plain getters and setters. Gson creates
 * instances through the public no-arg constructor, so the field initialisers run before the JSON
 * values are applied.
 */
package sdk.welrelia.com.apireturns.pojos.lms;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.applications.EnrollmentExamVO;

public class CatalogItemVO {
	/**
	 * Wrapper types such as Long and Integer stay null when the JSON lacks the key, which lets
	 * callers tell an absent value from zero.
	 */
	@SerializedName("id")
	private Long id;
	
	@SerializedName("name")
	private String name;
	
	@SerializedName("code")
	private String code;
	
	@SerializedName("status")
	private String status;
	
	@SerializedName("author")
	private String author;
	
	@SerializedName("workload")
	private Integer workload;
	
	@SerializedName("objective")
	private String objective;
	
	@SerializedName("targetPublic")
	private String targetPublic;
	
	@SerializedName("parentId")
	private Long parentId;
	
	@SerializedName("theme")
	private String theme;
	
	@SerializedName("type")
	private String type;
	
	@SerializedName("imageLink")
	private String imageLink;
	
	@SerializedName("enrollmentRequestId")
	private Long enrollmentRequestId;
	
	@SerializedName("programmaticContent")
	private String programmaticContent;
	
	@SerializedName("enrollmentId")
	private Long enrollmentId;
	
	/**
	 * Because Gson builds instances through the no-arg constructor, this false and the one on the
	 * next field remain when the key is missing from the JSON.
	 */
	@SerializedName("allowContinue")
	private Boolean allowContinue = false;
	
	@SerializedName("useScoreAsScormScore")
	private Boolean useScoreAsScormScore = false;
	
	/**
	 * The pre-exam, post-exam and reaction share the EnrollmentExamVO shape, and each stays null
	 * when its key is absent.
	 */
	@SerializedName("preExam")
	private EnrollmentExamVO preExam = null;
	
	@SerializedName("postExam")
	private EnrollmentExamVO postExam = null;
	
	@SerializedName("contents")
	private List<ItemContentVO> contents = null;
	
	@SerializedName("reaction")
	private EnrollmentExamVO reaction = null;
	
	/**
	 * This field is a primitive int, so a missing key reads as 0 rather than null, unlike the
	 * wrapper fields.
	 */
	@SerializedName("totalContents")
	private int totalContents;
	
	/**
	 * The JSON key carries a leading underscore that the Java field name drops, and only this
	 * annotation keeps the two linked.
	 */
	@SerializedName("_expandables")
	private List<String> expandables = null;
	
	@SerializedName("imageStorageUUID")
	private String imageStorageUUID;
	

	/**
	 * Leaves every field at its declared default, including false for the two Boolean flags and
	 * null for the nested objects. Values are then filled in through the setters or by Gson.
	 */
	public CatalogItemVO() {}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public Integer getWorkload() {
		return workload;
	}

	public void setWorkload(Integer workload) {
		this.workload = workload;
	}

	public String getObjective() {
		return objective;
	}

	public void setObjective(String objective) {
		this.objective = objective;
	}

	public String getTargetPublic() {
		return targetPublic;
	}

	public void setTargetPublic(String targetPublic) {
		this.targetPublic = targetPublic;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImageLink() {
		return imageLink;
	}

	public void setImageLink(String imageLink) {
		this.imageLink = imageLink;
	}

	public Long getEnrollmentRequestId() {
		return enrollmentRequestId;
	}

	public void setEnrollmentRequestId(Long enrollmentRequestId) {
		this.enrollmentRequestId = enrollmentRequestId;
	}
	
	public String getProgrammaticContent() {
		return programmaticContent;
	}
	
	public void setProgrammaticContent(String programmaticContent) {
		this.programmaticContent = programmaticContent;
	}

	public Long getEnrollmentId() {
		return enrollmentId;
	}

	public void setEnrollmentId(Long enrollmentId) {
		this.enrollmentId = enrollmentId;
	}
	
	/**
	 * Returns a Boolean, so setAllowContinue(null) or an explicit JSON null can leave it null
	 * despite the false default. Unboxing that null to boolean throws NullPointerException.
	 */
	public Boolean getAllowContinue() {
		return allowContinue;
	}
	
	public void setAllowContinue(Boolean allowContinue) {
		this.allowContinue = allowContinue;
	}
	
	public Boolean getUseScoreAsScormScore() {
		return useScoreAsScormScore;
	}
	
	public void setUseScoreAsScormScore(Boolean useScoreAsScormScore) {
		this.useScoreAsScormScore = useScoreAsScormScore;
	}
	
	public EnrollmentExamVO getPreExam() {
		return preExam;
	}
	
	public void setPreExam(EnrollmentExamVO preExam) {
		this.preExam = preExam;
	}
	
	public EnrollmentExamVO getPostExam() {
		return postExam;
	}
	
	public void setPostExam(EnrollmentExamVO postExam) {
		this.postExam = postExam;
	}
	
	public EnrollmentExamVO getReaction() {
		return reaction;
	}
	
	public void setReaction(EnrollmentExamVO reaction) {
		this.reaction = reaction;
	}
	
	/**
	 * Returns the count exactly as received, and nothing here keeps it in step with the size of
	 * contents.
	 */
	public int getTotalContents() {
		return totalContents;
	}
	
	public void setTotalContents(int totalContents) {
		this.totalContents = totalContents;
	}
	
	public List<String> getExpandables() {
		return expandables;
	}
	
	/**
	 * Stores the given list by reference, so later changes the caller makes to that list show
	 * here.
	 */
	public void setExpandables(List<String> expandables) {
		this.expandables = expandables;
	}
	
	/**
	 * Returns the stored list itself, not a copy, so adding or removing entries changes this
	 * object. It is null when the JSON had no contents key.
	 */
	public List<ItemContentVO> getContents() {
		return contents;
	}
	
	public void setContents(List<ItemContentVO> contents) {
		this.contents = contents;
	}
	
	public String getImageStorageUUID() {
		return imageStorageUUID;
	}

	public void setImageStorageUUID(String imageStorageUUID) {
		this.imageStorageUUID = imageStorageUUID;
	}
}
