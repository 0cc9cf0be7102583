package sdk.fluig.com.api.rest;

import com.google.gson.JsonDeserializer;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.fluig.com.api.parameters.PictureWidth;
import sdk.welrelia.com.api.utils.WelreliaVersion;
import sdk.fluig.com.apireturns.pojos.bpm.BpmTaskRequest;
import sdk.fluig.com.apireturns.pojos.bpm.MoveRequestVO;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessAttachmentRequest;
import sdk.fluig.com.apireturns.pojos.lms.applications.AssessmentAppCorrelationAlternativeDTO;
import sdk.fluig.com.apireturns.pojos.lms.applications.AssessmentAppLacunaAlternativeDTO;
import sdk.fluig.com.core.configuration.ConfigurationUtils;
import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;
import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.logging.LogSDK;
import sdk.fluig.com.core.rest.CallBackRequisition;
import sdk.fluig.com.core.rest.RequestExecutor;
import sdk.fluig.com.core.rest.ResponseConverterType;

/**
 * Classe disponível para realização de chamadas aos serviços remotos do welrelia.
 */

public class CallService {
    /**
     * Every request method forwards to versionRelease, which the Builder picks per server version.
     * Arguments pass through unchanged, including nulls in boxed parameters such as Integer page
     * or Long startedAssessmentTime.
     */
    private VersionService versionRelease;
    private CacheType cacheType;
    private CallBackRequisition callBackRequisition;
    private Class<?> objectClass = null;
    private HashMap<Class, JsonDeserializer> typeAdapters = null;

    /**
     * Construtor padrão.
     */
    CallService() {
    }

    /**
     * Construtor padrão.
     *
     * @param versionRelease      versionRelease do welrelia.
     * @param cacheType           flag indicadora do uso de cache em chamadas get.
     * @param callBackRequisition callBackRequisition.
     */
    CallService(VersionService versionRelease, CacheType cacheType, CallBackRequisition callBackRequisition,
                Class<?> objectClass, HashMap<Class, JsonDeserializer> typeAdapters) {
        // Package-private, so code outside this package gets instances only through
        // Builder.build().
        this.versionRelease = versionRelease;
        this.cacheType = cacheType;
        this.callBackRequisition = callBackRequisition;
        this.objectClass = objectClass;
        this.typeAdapters = typeAdapters;
    }

    //----------------------------------------------------- Methods -------------------------------------------------------//

    /**
     * Realiza autorização da requisição.
     * <p>
     * Este método adiciona as informações necessárias para uma chamada ao serviço remoto do welrelia.
     *
     * @param connection HttpURLConnection a ser assinada.
     * @return HttpURLConnection assinada.
     * @throws WelreliaException exceção de autenticação.
     */
    public static HttpURLConnection signRequest(HttpURLConnection connection) throws WelreliaException {
        // Static because signing needs no instance state; the work is done by ConfigurationUtils.
        return ConfigurationUtils.signRequest(connection);
    }

    /**
     * Realiza autorização de acordo com authenticationId da requisição.
     * <p>
     * Este método adiciona as informações necessárias para uma chamada ao serviço remoto do welrelia.
     *
     * @param authenticationId identificador da autenticação.
     * @param connection       HttpURLConnection a ser assinada.
     * @return HttpURLConnection assinada.
     * @throws WelreliaException exceção de autenticação.
     */
    static HttpURLConnection signRequest(int authenticationId, HttpURLConnection connection) throws WelreliaException {
        // Same as signRequest(connection) but keyed by authenticationId; package-private.
        return ConfigurationUtils.signRequest(authenticationId, connection);
    }

    /**
     * @return versão do welrelia.
     */
    VersionService getVersionRelease() {
        return versionRelease;
    }

    /**
     * @return tipo de cacheamento para chamadas get.
     */
    CacheType getCacheType() {
        return cacheType;
    }

    /**
     * Recupera informações do usuário utilizado na autenticação da requisição.
     *
     * @return RequestExecutor.
     */
    public RequestExecutor getCurrentUser() {
        // Fails with NullPointerException when versionRelease is null, which only the no-argument
        // constructor leaves. This applies to every forwarding method.
        return versionRelease.getCurrentUser();
    }

    /**
     * Retorna um token JWT.
     *
     * @return RequestExecutor.
     */
    public RequestExecutor getJwtToken() {
        return versionRelease.getJwtToken();
    }

    /**
     * Retorna um token JWT e um token de refresh.
     *
     * @return RequestExecutor.
     */
    public RequestExecutor getJwtWithRefreshToken() {
        return versionRelease.getJwtWithRefreshToken();
    }

    /**
     * Realiza logout do usuário atualmente logado.
     *
     * @return RequestExecutor
     */
    public RequestExecutor logout() {
        return versionRelease.logout();
    }

    /**
     * Recupera a versão do servidor.
     *
     * @return RequestExecutor.
     */
    public RequestExecutor getServerVersion() {
        return versionRelease.getVersionServer();
    }

    /**
     * Recupera uma imagem.
     *
     * @param userId   id do usuário.
     * @param picWidth tamanho da imagem.
     * @return RequestExecutor.
     */
    public RequestExecutor getPicture(String userId, PictureWidth picWidth) {
        return versionRelease.getPicture(userId, picWidth);
    }

    /**
     * Registra o dispositivo para recebimento de push.
     *
     * @param uuid    uuid representando o id do dispositivo.
     * @param token   token representando o registro de push token.
     * @param channel channel representando um canal específico para a integração.
     * @return RequestExecutor.
     */
    public RequestExecutor registerPush(String uuid, String token, String channel) {
        return versionRelease.registerPush(uuid, token, channel);
    }

    /**
     * Recupera o conteúdo da primeira página de resposta.
     *
     * @return RequestExecutor.
     */
    public RequestExecutor getPaginatedCatalogItemsResponse() {
        return versionRelease.getPaginatedCatalogItems();
    }

    /**
     * With the parameter page you specify the page number to return.
     *
     * @param page número da página desejada
     * @return RequestExecutor.
     */
    public RequestExecutor getPaginatedCatalogItemsResponse(int page) {
        return versionRelease.getPaginatedCatalogItems(page);
    }

    /**
     * Recupera os conteúdos de um item do catálogo, página a página.
     *
     * @param catalogItemId numeric index of the catalog you wish to list contents.
     * @param page          with the parameter page you specify the page number to return.
     * @return RequestExecutor.
     */
    public RequestExecutor getPaginatedCatalogItemContents(long catalogItemId, int page) {
        return versionRelease.getPaginatedCatalogItemContents(catalogItemId, page);
    }

    /**
     * Recupera informações de uma CatalogItem.
     *
     * @param catalogItemId Id de um catálogo.
     * @return RequestExecutor.
     */
    public RequestExecutor getCatalogItem(long catalogItemId) {
        return versionRelease.getCatalogItem(catalogItemId);
    }

    /**
     * Recupera o conteúdo da primeira página de resposta.
     *
     * @return RequestExecutor.
     */
    public RequestExecutor getPaginatedEnrollmentsResponse() {
        return versionRelease.getPaginatedEnrollments();
    }

    /**
     * With the parameter page you specify the page number to return.
     *
     * @param page número da página desejada.
     * @return RequestExecutor.
     */
    public RequestExecutor getPaginatedEnrollmentsResponse(int page) {
        return versionRelease.getPaginatedEnrollments(page);
    }

    /**
     * With the parameter page you specify the page number to return.
     *
     * @param enrollmentId numeric index of the enrollment you wish to list contents.
     * @param page         with the parameter page you specify the page number to return.
     * @return RequestExecutor.
     */
    public RequestExecutor getPaginatedEnrollmentContents(long enrollmentId, int page) {
        return versionRelease.getPaginatedEnrollmentContents(enrollmentId, page);
    }

    /**
     * Recupera informações de uma determinada matrícula.
     *
     * @param enrollmentId id of the enrollment.
     * @param unfinished   sent as the "unfinished" parameter.
     * @param expandAll    send to get information of the enrollment with following relations: assessment and contents.
     * @return RequestExecutor.
     */
    public RequestExecutor getEnrollment(long enrollmentId, boolean unfinished, boolean expandAll) {
        return versionRelease.getEnrollment(enrollmentId, unfinished, expandAll);
    }

    /**
     * Recupera as informações necessárias para um user finalizar uma matrícula com sucesso.
     *
     * @param enrollmentId id of the enrollment.
     * @return RequestExecutor.
     */
    public RequestExecutor getFinishRequirements(long enrollmentId) {
        return versionRelease.getFinishRequirements(enrollmentId);
    }

    /**
     * Inicia conteúdo de uma matrícula.
     *
     * @param enrollmentId id of the enrollment.
     * @return RequestExecutor.
     */
    public RequestExecutor startEnrollment(long enrollmentId) {
        return versionRelease.startEnrollment(enrollmentId);
    }

    /**
     * Finaliza a matrícula em um determinado catálogo.
     *
     * @param enrollmentId id da matrícula a ser finalizada.
     * @return RequestExecutor.
     */
    public RequestExecutor finishEnrollment(long enrollmentId) {
        return versionRelease.finishEnrollment(enrollmentId);
    }

    /**
     * Solicita uma matrícula.
     *
     * @param enrollmentRequest enrollment request.
     * @return RequestExecutor.
     */
    public RequestExecutor requestEnrollment(long enrollmentRequest) {
        return versionRelease.requestEnrollment(enrollmentRequest);
    }

    /**
     * Cancela uma matrícula que foi solicitada.
     *
     * @param enrollmentId id da matrícula que foi solicitada.
     * @return RequestExecutor.
     */
    public RequestExecutor cancelEnrollmentRequest(long enrollmentId) {
        return versionRelease.cancelEnrollmentRequest(enrollmentId);
    }

    /**
     * Cancela a matrícula em um determinado catálogo.
     *
     * @param enrollmentId id of the enrollment.
     * @return RequestExecutor.
     */
    public RequestExecutor cancelEnrollment(long enrollmentId) {
        return versionRelease.cancelEnrollment(enrollmentId);
    }

    /**
     * Acessa o conteúdo.
     *
     * @param enrollmentId numeric index of the enrollment.
     * @param contentId    id of the content you wish to access.
     * @param preview      sent as the "preview" parameter.
     * @return RequestExecutor.
     */
    public RequestExecutor accessEnrollmentContent(long enrollmentId, long contentId, boolean preview) {
        return versionRelease.accessEnrollmentContent(enrollmentId, contentId, preview);
    }

    /**
     * Recupera informações necessárias para a finalização de uma matrícula de determinado catálogo.
     *
     * @param enrollmentId id of the enrollment.
     * @return RequestExecutor.
     */
    public RequestExecutor getExternalRequirements(long enrollmentId) {
        return versionRelease.getExternalRequirements(enrollmentId);
    }

    /**
     * Recupera os requisitos internos de um conteúdo da matrícula.
     *
     * @param enrollmentId id of the enrollment.
     * @param trackId      id of the track.
     * @return RequestExecutor.
     */
    public RequestExecutor getInternalRequirements(long enrollmentId, long trackId) {
        return versionRelease.getInternalRequirements(enrollmentId, trackId);
    }

    /**
     * Recupera dados de um teste.
     *
     * @param assessmentId id of the assessment.
     * @return RequestExecutor.
     */
    public RequestExecutor getAssessment(long assessmentId) {
        return versionRelease.getAssessment(assessmentId);
    }

    /**
     * Recupera as questões do próximo bloco (conjunto delimitado de questão).
     *
     * @param blockId  Id do bloco a ser recuperado.
     * @param page     número da página.
     * @param pageSize quantidade por página.
     * @param order    ordenação dos resultados.
     * @return RequestExecutor.
     */
    public RequestExecutor getAssessmentBlocks(long blockId, Integer page, Integer pageSize, String order) {
        // page and pageSize are boxed, so null is accepted and forwarded as is.
        return versionRelease.getAssessmentBlocks(blockId, page, pageSize, order);
    }

    /**
     * Recupera um timestamp que representa a respectiva data no servidor.
     *
     * @return RequestExecutor.
     */
    public RequestExecutor now() {
        return versionRelease.now();
    }

    /**
     * Cria uma nova aplicação de uma avaliação.
     *
     * @param versionId    id of the assessment version.
     * @param enrollmentId id of the enrollment.
     * @param examType     type of the exam.
     * @return RequestExecutor.
     */
    public RequestExecutor createAssessmentApplication(long versionId, long enrollmentId, String examType) {
        return versionRelease.createAssessmentApplication(versionId, enrollmentId, examType);
    }

    /**
     * Salva o comentário de uma questão.
     *
     * @param questionApplicationId ID of the question application.
     * @param comment               string to add in this question application.
     * @return RequestExecutor.
     */
    public RequestExecutor commentQuestion(long questionApplicationId, String comment) {
        return versionRelease.commentQuestion(questionApplicationId, comment);
    }

    /**
     * Salva a flag de marcar uma questão.
     *
     * @param questionApplicationId ID of the question application.
     * @param mark                  boolean indicating if this question will be mark or not.
     * @return RequestExecutor
     */
    public RequestExecutor markQuestion(long questionApplicationId, boolean mark) {
        return versionRelease.markQuestion(questionApplicationId, mark);
    }

    /**
     * Salva resposta de uma questão dissertativa.
     *
     * @param assessmentApplicationId   AssessmentAppQuestionApplicationDTO.Identifier of the assessment application.
     * @param questionApplicationAnswer AssessmentAppQuestionApplicationDTO.answer
     * @param startedAssessmentTime     AssessmentAppQuestionDTO.startedAssessmentTime
     * @return RequestExecutor
     */
    public RequestExecutor answerEssayQuestion(long assessmentApplicationId, String questionApplicationAnswer, Long startedAssessmentTime) {
        return versionRelease.answerEssayQuestion(assessmentApplicationId, questionApplicationAnswer, startedAssessmentTime);
    }

    /**
     * Salva resposta de uma questão objetiva.
     *
     * @param assessmentApplicationId AssessmentAppQuestionApplicationDTO.Identifier of the assessment application.
     * @param alternativeId           ID of answer
     * @param startedAssessmentTime   AssessmentAppQuestionDTO.startedAssessmentTime
     * @return RequestExecutor
     */
    public RequestExecutor answerObjectiveQuestion(long assessmentApplicationId, Long alternativeId, Long startedAssessmentTime) {
        return versionRelease.answerObjectiveQuestion(assessmentApplicationId, alternativeId, startedAssessmentTime);
    }

    /**
     * Salva resposta de uma questão multipla.
     *
     * @param assessmentApplicationId AssessmentAppQuestionApplicationDTO.Identifier of the assessment application.
     * @param alternativeIds          List with alternatives id.
     * @param startedAssessmentTime   AssessmentAppQuestionDTO.startedAssessmentTime
     * @return RequestExecutor
     */
    public RequestExecutor answerMultipleQuestion(long assessmentApplicationId, List<Long> alternativeIds, Long startedAssessmentTime) {
        return versionRelease.answerMultipleQuestion(assessmentApplicationId, alternativeIds, startedAssessmentTime);
    }

    /**
     * Salva resposta de uma questão ordenação.
     *
     * @param assessmentApplicationId AssessmentAppQuestionApplicationDTO.Identifier of the assessment application.
     * @param alternativeIds          List with alternatives id in the correpondent order.
     * @param startedAssessmentTime   AssessmentAppQuestionDTO.startedAssessmentTime
     * @return RequestExecutor
     */
    public RequestExecutor answerOrdinationQuestion(long assessmentApplicationId, List<Long> alternativeIds, Long startedAssessmentTime) {
        return versionRelease.answerOrdinationQuestion(assessmentApplicationId, alternativeIds, startedAssessmentTime);
    }

    /**
     * Salva a resposta para uma questão de correlação.
     *
     * @param assessmentId          id of the assessment.
     * @param applicationAnswerList AssessmentAppCorrelationAlternativeDTO list
     * @param startedAssessmentTime AssessmentAppQuestionDTO.startedAssessmentTime
     * @return RequestExecutor.
     */
    public RequestExecutor answerCorrelationQuestion(long assessmentId, List<AssessmentAppCorrelationAlternativeDTO> applicationAnswerList, Long startedAssessmentTime) {
        return versionRelease.answerCorrelationQuestion(assessmentId, applicationAnswerList, startedAssessmentTime);
    }

    /**
     * Salva a resposta para uma questão de lacuna.
     *
     * @param assessmentId          id of the assessment.
     * @param applicationAnswerList AssessmentAppLacunaAlternativeDTO list
     * @param startedAssessmentTime AssessmentAppQuestionDTO.startedAssessmentTime
     * @return RequestExecutor.
     */
    public RequestExecutor answerGapQuestion(long assessmentId, List<AssessmentAppLacunaAlternativeDTO> applicationAnswerList, Long startedAssessmentTime) {
        return versionRelease.answerGapQuestion(assessmentId, applicationAnswerList, startedAssessmentTime);
    }

    /**
     * Salva a resposta para uma questão de escala.
     *
     * @param assessmentId          id of the assessment.
     * @param applicationAnswer     AssessmentAppScaleQuestionApplicationDTO.answer
     * @param startedAssessmentTime AssessmentAppQuestionDTO.startedAssessmentTime
     * @return RequestExecutor.
     */
    public RequestExecutor answerScaleQuestion(long assessmentId, Double applicationAnswer, Long startedAssessmentTime) {
        return versionRelease.answerScaleQuestion(assessmentId, applicationAnswer, startedAssessmentTime);
    }

    /**
     * Finaliza uma aplicação de uma avaliação e salva o status.
     *
     * @param assessmentApplicationId AssessmentAppQuestionApplicationDTO.Identifier of the assessment application.
     * @param expiredTime             whether the time of the assessment ran out.
     * @return RequestExecutor.
     */
    public RequestExecutor finishAssessmentApplication(long assessmentApplicationId, boolean expiredTime) {
        return versionRelease.finishAssessmentApplication(assessmentApplicationId, expiredTime);
    }

    /**
     * Salva o feedback do usuário.
     *
     * @param assessmentApplicationId AssessmentAppQuestionApplicationDTO.Identifier of the assessment application.
     * @param comment                 Comentário do usuário.
     * @param score                   Nota do usuário.
     * @return RequestExecutor
     */
    public RequestExecutor sendApplicationFeedback(long assessmentApplicationId, String comment, int score) {
        return versionRelease.sendApplicationFeedback(assessmentApplicationId, comment, score);
    }

    /**
     * Incrementa o tempo da aplicação utilizado pelo usuário na realização da avaliação.
     *
     * @param assessmentApplicationId AssessmentAppQuestionApplicationDTO.Identifier of the assessment application.
     * @param startedAssessmentTime   AssessmentAppQuestionDTO.startedAssessmentTime
     * @return RequestExecutor
     */
    public RequestExecutor incrementApplicationElapsedTime(long assessmentApplicationId, long startedAssessmentTime) {
        return versionRelease.incrementApplicationElapsedTime(assessmentApplicationId, startedAssessmentTime);
    }

    /**
     * Recupera as tarefas em andamento do usuário.
     *
     * @param bpmTaskRequest data for the request url
     * @return RequestExecutor.
     */
    public RequestExecutor getTasks(BpmTaskRequest bpmTaskRequest) {
        return versionRelease.getTasks(bpmTaskRequest);
    }

    /**
     * Recupera os anexos de um processo em andamento.
     *
     * @param processAttachmentRequest parameters for request
     * @return RequestExecutor.
     */
    public RequestExecutor getAttachments(ProcessAttachmentRequest processAttachmentRequest) {
        return versionRelease.getAttachments(processAttachmentRequest);

    }

    /**
     * Recupera os possíveis responsáveis por uma atividade.
     *
     * @return RequestExecutor.
     */
    public RequestExecutor getPossibleAssignees(Integer processInstanceId, Integer movementSequence,
                                                String assignee, Integer targetState,
                                                Integer subProcessTargetState, String pattern, Integer page,
                                                Integer pageSize, ArrayList<String> order) {
        // Forwarded in this exact order. Several Integer parameters sit side by side, so swapped
        // arguments still compile.
        return versionRelease.getPossibleAssignees(processInstanceId, movementSequence, assignee, targetState, subProcessTargetState, pattern,
                page, pageSize, order);
    }

    /**
     * Movimenta um processo pela atividade informada.
     *
     * @param processInstanceId Id of the process to be moved.
     * @param moveRequestVO     VO with information about movement.
     * @param device            sent as the "device" header when not empty.
     * @return RequestExecutor.
     */
    public RequestExecutor moveTask(Integer processInstanceId, MoveRequestVO moveRequestVO, String device) {
        return versionRelease.moveTask(processInstanceId, moveRequestVO, device);
    }

    /**
     * Recupera o histórico de movimentações de um processo.
     *
     * @param processInstanceId Id of the process to see the history
     * @param movementSequence  sequence of the movement whose history is wanted
     * @param types             types of the history entries to return
     * @param page              result page number
     * @param pageSize          number of results per page
     * @param order             fields to order the result
     * @return RequestExecutor.
     */
    public RequestExecutor getHistories(Integer processInstanceId, Integer movementSequence, String types, Integer page, Integer pageSize, ArrayList<String> order) {
        return versionRelease.getHistories(processInstanceId, movementSequence, types, page, pageSize, order);
    }

    /**
     * Recupera configuração se deve demonstrar apenas processos com aprovação
     *
     * @return RequestExecutor.
     */
    public RequestExecutor getViewJustProcessApproval() {
        return versionRelease.getViewJustProcessApproval();
    }

    /**
     * @param modules        The modules of the notifications
     * @param events         The notification events
     * @param page           Page number
     * @param pageSize       Items per page
     * @param expand         Fields array to expand in the result
     * @return list of notifications.
     */
    public RequestExecutor getNotifications(ArrayList<String> modules, ArrayList<String> events, Integer page, Integer pageSize, ArrayList<String> expand) {
        return versionRelease.getNotifications(modules, events, page, pageSize, expand);
    }

    /**
     * @param notificationIdList Id da notificação
     * @return RequestExecutor.
     */
    public RequestExecutor markNotificationAsRead(ArrayList<Integer> notificationIdList) {
        return versionRelease.markNotificationAsRead(notificationIdList);
    }

    /**
     * @param parentId      id of the parent item
     * @param searchName    wildcard represents the name to be searched
     * @param searchTheme   wildcard represents the theme to be searched
     * @param page          represents the page number
     * @param pageSize      indicates the maximum number of elements to be returned per page
     * @param order         represents the key to be ordered
     * @param canExecute    sent as the "canExecute" flag
     * @param noEnrollments sent as the "noEnrollments" flag
     * @param suggestion    sent as the "suggestion" flag
     * @param expand        relations to expand
     * @return Obter o catálogo de itens disponíveis para a matrícula
     */
    public RequestExecutor getCatalogEnrollableItems(Integer parentId, String searchName, String searchTheme, Integer page,
                                                     Integer pageSize, String order, Boolean canExecute, Boolean noEnrollments, Boolean suggestion, String... expand) {
        // expand is varargs: calling with no values passes a zero-length array, not null.
        return versionRelease.getCatalogEnrollableItems(parentId, searchName, searchTheme, page, pageSize, order, canExecute, noEnrollments, suggestion, expand);
    }

    /**
     * @param searchItemName determines the wildcard that will search for associations
     * @param type           type of the items
     * @param status         determines the status of the registration
     * @param order          represents the key to be ordered
     * @param page           represents the number of the page to be searched
     * @param pageSize       limits the number of elements to be returned per page
     * @return Obtem o historico de registro do usuario logado
     */
    public RequestExecutor getEnrollmentsHistory(String searchItemName, String type, String status, String order, Integer page, Integer pageSize) {
        return versionRelease.getEnrollmentsHistory(searchItemName, type, status, order, page, pageSize);
    }

    /**
     *
     * @return The status of the registration
     */
    public RequestExecutor getEnrollmentStatus() {
        return versionRelease.getEnrollmentStatus();
    }

    /**
     * Classe responsável pela configuração e instancia do serviço CallService.
     */
    public static class Builder {
        /**
         * Defaults are session 0, no cache and no injected service. Depending on the constructor
         * used, only callBackRequisition or only objectClass with typeAdapters is set.
         */
        private int sessionId = 0;
        private VersionService versionRelease = null;
        private CacheType cacheType = CacheType.CACHE_NO;
        private CallBackRequisition callBackRequisition = null;
        private Class<?> objectClass = null;
        private HashMap<Class, JsonDeserializer> typeAdapters = null;

        /**
         * Construtor Padrão para o modo assíncrono.
         *
         * @param callBackRequisition callBack com métodos onSuccess() e onFailure().
         */
        public Builder(CallBackRequisition callBackRequisition) {
            // Asynchronous mode, in which objectClass and typeAdapters stay null.
            this.callBackRequisition = callBackRequisition;
        }

        /**
         * Construtor com conversão da resposta para o tipo informado.
         *
         * @param clazz        classe para a conversão do tipo da resposta.
         * @param typeAdapters adapters de desserialização do objeto. Desta maneira pode-se configurar um deserializador padrão e outros específicos.
         */
        public Builder(Class<?> clazz, HashMap<Class, JsonDeserializer> typeAdapters) {
            // Conversion mode, in which callBackRequisition stays null. The map is kept by
            // reference, and null is kept as null.
            this.objectClass = clazz;
            this.typeAdapters = typeAdapters;
        }

        //------------------------------------------------ Methods ------------------------------------------------//

        /**
         * Configura o id do servidor welrelia a ser utilizado.
         *
         * @param sessionId id do servidor welrelia a ser utilizado em chamadas aos serviços remotos.
         * @return Builder - Instância atual da classe Builder.
         */
        public Builder setSessionId(int sessionId) {
            // Read only when build() runs detection, so changing it afterwards does not affect
            // instances already built.
            this.sessionId = sessionId;
            return this;
        }

        /**
         * Caso não enviado o CacheType será utilizado o CACHE_NO.
         *
         * @param cacheType tipo de cacheamento para chamadas get.
         * @return Builder - Instância atual da classe Builder.
         */
        public Builder setCacheType(CacheType cacheType) {
            // Read only at build time. Once a service has been cached in versionRelease, later
            // builds ignore this value.
            this.cacheType = cacheType;
            return this;
        }

        /**
         * Configura qual welrelia versionRelease será utilizada.
         *
         * @param versionRelease versão do welrelia a ser utilizada nas chamadas aos serviços remotos.
         * @return Builder - Instância atual da classe Builder.
         */
        Builder setVersionRelease(VersionService versionRelease) {
            // A non-null service set here skips version detection in build().
            this.versionRelease = versionRelease;
            return this;
        }


        /**
         * Instância CallService.
         *
         * @return CallService - instância do CallService.
         */
        public CallService build() {
            // Order matters. Without API configuration an error is logged, and the default service
            // is used unless one was injected. Only a versionRelease that is still null reaches
            // version detection.
            if (!SDKGlobalConfiguration.isApiConfigurableAvailable()) {
                LogSDK.e(WelreliaException.WelreliaErrorType.API_CONFIGURATION_NOT_INFORMED.toString());
                if (this.versionRelease == null) {
                    this.versionRelease = RestClientBaseUtils.getVersionServiceDefault();
                }
            }
            if (versionRelease == null) {
                // Stores the result in the Builder field, so a second build() reuses the detected
                // service instead of detecting again.
                versionRelease = getVersionRelease();
            }
            return new CallService(versionRelease, cacheType, callBackRequisition, objectClass, typeAdapters);
        }

        /**
         * Recupera o versionRelease do serviço de acordo com a versão atual do welrelia.
         * @return versionRelease
         */
        VersionService getVersionRelease() {
            // Uses the Builder's current field values for session, cache and conversion.
            return getVersionRelease(sessionId, cacheType, callBackRequisition, objectClass, typeAdapters);
        }

        /**
         * Recupera o versionRelease do serviço de acordo com a versão atual do welrelia.
         *
         * @param sessionId           id do servidor welrelia a ser utilizado em chamadas a serviços remotos.
         * @param cacheType           tipo de cacheamento para chamadas get.
         * @param callBackRequisition callback da requisição.
         * @param clazz               classe para a conversão do tipo da resposta.
         * @param typeAdapters        adapters de desserialização do objeto. Desta maneira pode-se configurar um deserializador padrão e outros específicos.
         * @return VersionService - versionRelease atual; ServiceBase caso a versão não possa ser obtida.
         */
        VersionService getVersionRelease(int sessionId, CacheType cacheType, CallBackRequisition callBackRequisition, Class<?> clazz, HashMap<Class, JsonDeserializer> typeAdapters) {

            // Built before the try block so the fallback service gets the same converter.
            ResponseConverterType converterType = new ResponseConverterType(callBackRequisition, clazz, typeAdapters);
            try {
                WelreliaVersion welreliaVersion = new WelreliaVersion(SDKGlobalConfiguration.getWelreliaVersionFromSession(sessionId));
                // Picks a service class by server version: below 1.6.0 gives ServiceBase, from
                // 1.6.0 and before 1.6.5 gives Service_1_6_0, and 1.6.5 or later gives
                // Service_1_6_5. For example, 1.6.4 is before 1.6.5 but not before 1.6.0, so it
                // gets Service_1_6_0.
                if (welreliaVersion.isBefore(new WelreliaVersion(1, 6, 0))) {
                    return new ServiceBase(sessionId, cacheType, converterType);
                } else if (welreliaVersion.isBefore(new WelreliaVersion(1, 6, 5))) {
                    return new Service_1_6_0(sessionId, cacheType, converterType);
                } else {
                    return new Service_1_6_5(sessionId, cacheType, converterType);
                }
            } catch (Exception e) {
                // Any exception while reading or parsing the session's version, not just a null
                // version, falls back to ServiceBase, the same class used for versions below
                // 1.6.0.
                LogSDK.i("SDKGlobalConfiguration.getWelreliaVersionFromSession(sessionId) is null");
                return new ServiceBase(sessionId, cacheType, converterType);
            }
        }
    }

}
