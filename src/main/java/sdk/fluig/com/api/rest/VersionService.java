/*
 * Declares each core-service call as a method that returns a RestClient describing the request,
 * which the caller then executes. Session, learning, assessment, process-management and
 * notification calls share the one interface, so every implementation has to cover all of them.
 * While the SDK has no API configuration, RestClientBaseUtils answers with a proxy whose methods
 * return null in place of a RestClient.
 */
package sdk.fluig.com.api.rest;

import java.util.ArrayList;
import java.util.List;

import sdk.fluig.com.api.parameters.PictureWidth;
import sdk.fluig.com.apireturns.pojos.bpm.BpmTaskRequest;
import sdk.fluig.com.apireturns.pojos.bpm.MoveRequestVO;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessAttachmentRequest;
import sdk.fluig.com.apireturns.pojos.lms.applications.AssessmentAppCorrelationAlternativeDTO;
import sdk.fluig.com.apireturns.pojos.lms.applications.AssessmentAppLacunaAlternativeDTO;
import sdk.fluig.com.core.rest.RestClient;

/**
 * The calls of the core services; one implementation per server version range (ServiceBase,
 * Service_1_6_0, Service_1_6_5). Each builds a RestClient without executing it.
 */
interface VersionService {

    RestClient getVersionServer();

    RestClient getJwtToken();

    RestClient getJwtWithRefreshToken();

    RestClient logout();

    /**
     * The width is passed as its enum constant; PictureWidth.SMALL carries 100, the pixel size
     * that getSize returns.
     */
    RestClient getPicture(String p_userId, PictureWidth p_width);

    RestClient registerPush(String p_alias, String p_deviceToken, String p_platform);

    RestClient getCurrentUser();

    RestClient getPaginatedCatalogItems();

    /**
     * The int page of this overload cannot be null, unlike the Integer page parameters of later
     * calls; the overload without a page takes no argument at all.
     */
    RestClient getPaginatedCatalogItems(int page);

    RestClient getPaginatedCatalogItemContents(long catalogItemId, int page);

    RestClient getCatalogItem(long catalogItemId);

    RestClient getPaginatedEnrollments();

    RestClient getPaginatedEnrollments(int page);

    RestClient getPaginatedEnrollmentContents(long enrollmentId, int page);

    RestClient getEnrollment(long enrollmentId, boolean unfinished, boolean expandAll);

    RestClient startEnrollment(long enrollmentId);

    RestClient finishEnrollment(long enrollmentId);

    RestClient getFinishRequirements(long enrollmentId);

    RestClient requestEnrollment(long enrollmentId);

    RestClient cancelEnrollmentRequest(long enrollmentId);

    RestClient cancelEnrollment(long enrollmentId);

    RestClient accessEnrollmentContent(long enrollmentId, long contentId, boolean preview);

    RestClient getExternalRequirements(long enrollmentId);

    RestClient getInternalRequirements(long enrollmentId, long trackId);

    RestClient commentQuestion(long p_questionId, String p_comment);

    RestClient getAssessment(long assessmentId);

    RestClient getAssessmentBlocks(long blocoId, Integer page, Integer pageSize, String order);

    RestClient createAssessmentApplication(long versionId, long enrollmentId, String examType);

    RestClient finishAssessmentApplication(long assessmentAppEnrollmentId, boolean expiredTime);

    /**
     * These process-management calls match VersionServiceV2's. That interface also has
     * getSubstitutes and names moveTask's third argument platformType.
     */
    RestClient getTasks(BpmTaskRequest bpmTaskRequest);

    RestClient getAttachments(ProcessAttachmentRequest processAttachmentRequest);

    /**
     * Every parameter here is boxed or an object, so any of them can be passed as null.
     */
    RestClient getPossibleAssignees(Integer processInstanceId, Integer movementSequence, String assignee, Integer targetState, Integer subProcessTargetState, String pattern, Integer page, Integer pageSize, ArrayList<String> order);

    RestClient moveTask(Integer processInstanceId, MoveRequestVO moveRequest, String device);

    RestClient getHistories(Integer processInstanceId, Integer movementSequence, String types, Integer page, Integer pageSize, ArrayList<String> order);

    RestClient getViewJustProcessApproval();

    RestClient getNotifications(ArrayList<String> modules, ArrayList<String> events, Integer page, Integer pageSize, ArrayList<String> expand);

    RestClient markNotificationAsRead(ArrayList<Integer> notificationIds);

    /**
     * expand is varargs, so a call can stop after suggestion, and expand then arrives as an empty
     * array.
     */
    RestClient getCatalogEnrollableItems(Integer parentId, String searchName, String searchTheme, Integer page, Integer pageSize, String order, Boolean canExecute, Boolean noEnrollments, Boolean suggestion, String...expand);

    RestClient getEnrollmentsHistory(String searchItemName, String type, String status, String order, Integer page, Integer pageSize);

    RestClient getEnrollmentStatus();

    /**
     * The answer methods differ only in the answer's type: text, one Long, a list of Longs,
     * correlation or gap DTO lists, or a Double. startedAssessmentTime is a boxed Long in each,
     * while incrementApplicationElapsedTime takes a primitive long.
     */
    RestClient answerEssayQuestion(long assessmentViewId, String essayResponse, Long startedAssessmentTime);

    RestClient answerObjectiveQuestion(long assessmentViewId, Long alternative, Long startedAssessmentTime);

    RestClient answerMultipleQuestion(long assessmentViewId, List<Long> alternatives, Long startedAssessmentTime);

    RestClient answerOrdinationQuestion(long assessmentViewId, List<Long> alternatives, Long startedAssessmentTime);

    RestClient answerCorrelationQuestion(long assessmentViewId, List<AssessmentAppCorrelationAlternativeDTO> alternatives, Long startedAssessmentTime);

    RestClient answerGapQuestion(long assessmentViewId, List<AssessmentAppLacunaAlternativeDTO> alternatives, Long startedAssessmentTime);

    RestClient answerScaleQuestion(long assessmentViewId, Double answer, Long startedAssessmentTime);

    RestClient sendApplicationFeedback(long appQuestionId, String comment, int rating);

    RestClient markQuestion(long appQuestionId, boolean isMarked);

    RestClient incrementApplicationElapsedTime(long appQuestionId, long startedAssessmentTime);

    RestClient now();
}
