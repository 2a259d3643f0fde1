/*
 * Static hub for chat traffic over the RongIM client and a socket.io channel. Incoming RongIM
 * messages and both socket listeners are parsed into beans, checked against the greenDAO block
 * list, and sent out as android.os.Message objects to registered Handlers: private and group
 * traffic goes to globalHandlers, chat-room traffic to roomHandlers, with what set to 0. Send
 * methods attach currentUser, some first echo the message locally with what 1, and they route to
 * RongIM or SocketIM according to App flags. Send failures record lastErrorCode and
 * lastErrorMessage and dispatch what -1. init registers the RongIM listeners and must run before
 * connect.
 */
package com.zenrafen.live.coco.common;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.greendao.gen.BlockListGreenDao;
import com.zenrafen.live.coco.api.LoginApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.socketio.SocketIM;
import com.zenrafen.live.coco.common.socketio.SocketJsonUtil;
import com.zenrafen.live.coco.common.socketio.socketbean.SocketJsonBean;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.RongJsonBean;
import com.zenrafen.live.coco.model.bean.TokenBean;
import com.zenrafen.live.coco.model.greendaobean.BlockListGreen;
import com.zenrafen.live.coco.module.message.bean.ChatReSendBean;
import com.zenrafen.live.coco.presenter.CommonPresenter;
import com.zenrafen.live.coco.utils.CheckRongConnection;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.RongJsonUtil;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class LiveKit {

	/**
	 * Attached as sender info to outgoing content; several send methods build it from
	 * App.getUserLoginBean when it is still null.
	 */
	private static UserInfo currentUser;
	/* 服务器用户id */
	private static String currentUserId;
	/**
	 * Written by joinChatRoom2 and read by quitChatRoom2 and the RongIM chat-room sends.
	 */
	private static String chatRoomId;

	/**
	 * Holds the last RongIM status value written by connectionStatusListener.
	 */
	public static int connectionStatus;
	public static int lastErrorCode;
	public static String lastErrorMessage;

	/**
	 * Copied once when LiveKit is initialized, so a later reassignment of
	 * GreenDaoUtil.blockListDao is not seen here.
	 */
	public static BlockListGreenDao blockListDao = GreenDaoUtil.blockListDao;

	/**
	 * Both lists are read and changed only inside static synchronized methods, so they share the
	 * class lock.
	 */
	private static ArrayList<Handler> roomHandlers = new ArrayList<>();
	private static ArrayList<Handler> globalHandlers = new ArrayList<>();

	public interface OnSendMessageListener {
	}


	private static OnSendMessageListener sendMessageListener;
    /**
	 * 融云接收消息监听，用来接收私聊、群组消息
	 */
	private static RongIMClient.OnReceiveMessageListener receiveMessageListener = new RongIMClient.OnReceiveMessageListener() {

		// Returns true on every path; non-text content is consumed without being dispatched.
		@Override
		public boolean onReceived(io.rong.imlib.model.Message message, int i) {
			// Only TextMessage content, whose text is JSON, is handled here.
			if (!(message.getContent() instanceof TextMessage)) {
				return true;
			}
			String json = ((TextMessage) message.getContent()).getContent();
			RongJsonBean bean = RongJsonUtil.parseRongJson(json);
			final String from = bean.getUsername();

			if (Conversation.ConversationType.PRIVATE == message.getConversationType() || Conversation.ConversationType.GROUP == message.getConversationType()) {
				Mlog.logError(Thread.currentThread() + "--json:" + json);
				// The three special types skip the block check for both private and group
				// messages.
				if (bean.getType().equals(RongJsonUtil.typeOneHundred) || bean.getType().equals(RongJsonUtil.typeNinetyEight) || bean.getType().equals(RongJsonUtil.typeNinetyNine)) {
					dispatchGlobalMessage(0, message.getContent());
				} else {
					if (Conversation.ConversationType.PRIVATE == message.getConversationType()) {
						// A blocked private sender is dropped silently, with no dispatch at all.
						boolean blocked = isUserBlocked(from);
						if (!blocked) {
							dispatchGlobalMessage(0, message.getContent());
						}
					} else if (Conversation.ConversationType.GROUP == message.getConversationType()){
						dispatchGlobalMessage(0, message.getContent());
					}
				}
			} else if (Conversation.ConversationType.CHATROOM == message.getConversationType()) {
				// Room handlers get the parsed RongJsonBean here, whereas global handlers get the
				// raw MessageContent.
				dispatchRoomMessage(0, bean);
			}

			return true;
		}
	};

	public static Emitter.Listener privateSocketListener = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			// args[0] must be a JSONObject or this cast throws ClassCastException.
			JSONObject obj = (JSONObject) args[0];
			Mlog.logError( "privateSocket----------" + obj);
			SocketJsonBean socketJson = SocketJsonUtil.parseSocketBean(obj.toString());

			final String from = socketJson.getFrom();

			// Socket private messages are block-checked whatever their type, unlike the RongIM
			// path.
			boolean blocked = isUserBlocked(from);
			if (!blocked) {
				// Global handlers receive a String here, not the MessageContent that the RongIM
				// path sends.
				dispatchGlobalMessage(0, socketJson.getMessage().toString());
			}
		}
	};


	public static Emitter.Listener chatSocketListener = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			JSONObject obj = (JSONObject) args[0];
			Mlog.logError( "chatSocket----------" + obj);
			SocketJsonBean socketJsonBean = SocketJsonUtil.parseSocketBean(obj.toString());

			// Room handlers receive a RongJsonBean, as on the RongIM chat-room path.
			dispatchRoomMessage(0, RongJsonUtil.parseRongJson(socketJsonBean.getMessage().toString()));
		}
	};


	/**
	 * Blocked means at least one row pairs currentUserId with this sender. If the query throws
	 * IllegalArgumentException, the sender counts as not blocked.
	 */
	public static boolean isUserBlocked(String from) {
		QueryBuilder<BlockListGreen> blockQB = blockListDao.queryBuilder();
		blockQB.where(BlockListGreenDao.Properties.selfnameProperty.eq(currentUserId), BlockListGreenDao.Properties.blockusernameProperty.eq(from));
		List<BlockListGreen> result;
		try {
			result = blockQB.list();
		}catch (IllegalArgumentException e) {
			return false;
		}
		return result.size() > 0;
	}


	/**
	 * 融云连接状态监听
	 */
	private static RongIMClient.ConnectionStatusListener connectionStatusListener = new RongIMClient.ConnectionStatusListener() {
		@Override
		public void onChanged(ConnectionStatus connectionStatus) {
			// Stored before the switch, so readers see the latest value even for statuses that are
			// not handled below.
			LiveKit.connectionStatus = connectionStatus.getValue();
			Mlog.logError( "融云连接状态：" + connectionStatus.getValue() + "---------" + "信息：" + connectionStatus.getMessage());
			switch (connectionStatus.getValue()) {

				case 0: // 融云连接成功
					Mlog.logError(connectionStatus.getMessage());
					//重置retryCount
					CheckRongConnection.resetRetryCount();
					EventBus.getDefault().post(new EventType.RongConnected());
					break;

				case 4:// 融云重连
					reconnect();
					break;

				default:

					break;
			}
		}
	};

	private static String naviServer = "navna02.cn.ronghub.com" ;
	private static String uploadServer = "up.qbox.me";
	

	public static void init(Context context, String appKey, int TEST_OR_ONLINE) {
		App.appFeatureFlagL = true;
		// Only when TEST_OR_ONLINE is 2 are the navigation and file servers overridden, before
		// RongIMClient.init.
		if (TEST_OR_ONLINE == 2) {
			setServerInfo(naviServer, uploadServer);
		}
		RongIMClient.init(context, appKey);
		RongIMClient.setOnReceiveMessageListener(receiveMessageListener);
		RongIMClient.setConnectionStatusListener(connectionStatusListener);
	}

	public static void setServerInfo(String navServer, String fileServer) {
		// A null or empty navigation server throws; fileServer is not checked.
		if(TextUtils.isEmpty(navServer)) {
			Mlog.logError("setServerInfo naviServer should not be null.");
			throw new IllegalArgumentException("navServer should not be null.");
		}
		Mlog.logError( "init之前修改SDK 导航域名和文件服务器地址" + navServer +  "----------" + fileServer);
		RongIMClient.setServerInfo(navServer, fileServer);
	}
	
	/**
	 * 设置当前登录用户信息。
	 */
	public static void setCurrentUser(UserInfo user) {
		currentUser = user;
	}
	
	/**
	 * 设置当前登录用户 id。
	 */
	public static void setCurrentUserId(String userId) {
		currentUserId = userId;
	}
	
	/**
	 * 连接融云服务器
	 *
	 * @param token     从服务端获取的用户身份令牌（Token）。
	 * @param callback 连接回调。
	 */
	public static void connect(String token, RongIMClient.ConnectCallback callback) {
		RongIMClient.connect(token, callback);
	}

	/**
	 * 断开与融云服务器的连接。
	 */
	public static void logout2() {
		RongIMClient.getInstance().logout();
	}
	
	/**
	 * 加入一个聊天室。
	 *
	 * @param chatroomId 聊天室 Id。
	 * @param defMessageCount 进入聊天室时获取历史消息数。
	 * @param callback 加入聊天室时的回调。
	 */
	public static void joinChatRoom2(String chatroomId, int defMessageCount, RongIMClient.OperationCallback callback) {
		// Kept so that quitting and later room sends target the same room.
		chatRoomId = chatroomId;
		RongIMClient.getInstance().joinChatRoom(chatRoomId, defMessageCount, callback);
	}
	/**
	 * 退出聊天室。
	 *
	 * @param callback 退出聊天室时的回调。
	 */
	public static void quitChatRoom2(RongIMClient.OperationCallback callback) {
		// Uses the room from the last joinChatRoom2 call; it stays null if none was joined.
		RongIMClient.getInstance().quitChatRoom(chatRoomId, callback);
	}
	
	/**
	 * 发送群组文字消息
	 *
	 * @param content 消息内容
	 * @param targetId    会话 Id
	 */
	public static void sendGroupMessage(MessageContent content, final String targetId) {
		// Builds the sender lazily from the login bean, so the first send works before
		// setCurrentUser is called.
		if (currentUser == null) {
			Mlog.logError( "currentUser == null");
			String userId = App.getUserLoginBean().getUsername();
			String name = App.getUserLoginBean().getNickname();
			String avatar = App.getUserLoginBean().getImageUrl();
			UserInfo user = new UserInfo(userId, name, Uri.parse(avatar));
			LiveKit.setCurrentUser(user);
		}
		content.setUserInfo(currentUser);
		// Content must be a TextMessage or this cast throws ClassCastException.
		TextMessage message = (TextMessage) content;
		String content1 = message.getContent();
		doSendGroupMessage(content, targetId);
	}

	private static void doSendGroupMessage(MessageContent content, final String targetId) {
		// The local echo with what 1 goes out before the network send, so handlers see the message
		// even if sending fails; a failure then adds a what -1 message.
		dispatchGlobalMessage(1, content);
		RongIMClient.getInstance().sendMessage(Conversation.ConversationType.GROUP, targetId, content, null, null, new IRongCallback.ISendMessageCallback() {

			@Override
			public void onAttached(io.rong.imlib.model.Message message) {

			}

			@Override
			public void onSuccess(io.rong.imlib.model.Message message) {
				Mlog.logError( "sendPrivateMessage----success--------------" + currentUser.getUserId() +  "--------"+ message.getContent());
				lastErrorMessage = "";
				lastErrorCode = 0;
				App.reserved();
			}

			@Override
			public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
				Mlog.logError( "connected  code = <" + connectionStatus + ">");
				Mlog.logError("send error code = <" + errorCode.getValue() + "> send error message = <" + errorCode.getMessage() + ">");
				lastErrorMessage = errorCode.getMessage();
				lastErrorCode = errorCode.getValue();
				// Group failures build the resend bean with the extra "1" argument, which private
				// failures leave out.
				ChatReSendBean bean = new ChatReSendBean(targetId, content, "1");
				// On failure arg1 carries the RongIM error code, arg2 is 0, and obj is the bean
				// for resending.
				dispatchGlobalMessage(-1, errorCode.getValue(), 0, bean);
			}
		});
	}

	/**
	 * Only messages of the three special types are sent, and only when App.defaultGender equals
	 * App.defaultRegion; anything else is dropped with no echo and no error.
	 */
	public static void sendSpecialGroupMessage(MessageContent content, String targetId) {
		content.setUserInfo(currentUser);
		TextMessage message = (TextMessage) content;
		String content1 = message.getContent();
		RongJsonBean rongJsonBean = RongJsonUtil.parseRongJson(content1);
		if (rongJsonBean.getType().equals(RongJsonUtil.typeOneHundred) || rongJsonBean.getType().equals(RongJsonUtil.typeNinetyEight) || rongJsonBean.getType().equals(RongJsonUtil.typeNinetyNine)) {
			if (App.defaultGender == App.defaultRegion) {
				doSendSpecialGroupMessage(content, targetId);
			}
		}
	}

	private static void doSendSpecialGroupMessage(MessageContent content, final String targetId) {
		RongIMClient.getInstance().sendMessage(Conversation.ConversationType.GROUP, targetId, content, null, null, new RongIMClient.SendMessageCallback() {
			@Override
			public void onSuccess(Integer messageId) {
				lastErrorMessage = "";
				lastErrorCode = 0;
			}

			@Override
			public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
				Mlog.logError( "connected  code = <" + connectionStatus + ">");
				Mlog.logError("send error code = <" + errorCode.getValue() + "> send error message = <" + errorCode.getMessage() + ">");
				lastErrorMessage = errorCode.getMessage();
				lastErrorCode = errorCode.getValue();
				ChatReSendBean bean = new ChatReSendBean(targetId, content, "1");
				dispatchGlobalMessage(-1, errorCode.getValue(), 0, bean);
			}
		}, new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
			@Override
			public void onSuccess(io.rong.imlib.model.Message message) {

			}
			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {

			}
		});
	}




	/**
	 * 发送私聊文字消息
	 *
	 * @param content 通讯消息实体类
	 * @param targetId    会话 Id
	 */
	public static void sendPrivateMessage(MessageContent content, final String targetId) {
		// The three special types bypass the block check; a blocked target gets nothing and no
		// error is dispatched.
		if (currentUser == null) {
			Mlog.logError( "currentUser == null");
			String userId = App.getUserLoginBean().getUsername();
			String name = App.getUserLoginBean().getNickname();
			String avatar = App.getUserLoginBean().getImageUrl();
			UserInfo user = new UserInfo(userId, name, Uri.parse(avatar));
			LiveKit.setCurrentUser(user);
		}
		content.setUserInfo(currentUser);
		Message rongMessage = Message.obtain(currentUser.getUserId(), Conversation.ConversationType.PRIVATE, content);
		if (sendMessageListener != null) {
		}
		String contentStr = ((TextMessage) content).getContent();
		final RongJsonBean rongJsonBean = RongJsonUtil.parseRongJson(contentStr);
		if (rongJsonBean.getType().equals(RongJsonUtil.typeOneHundred) || rongJsonBean.getType().equals(RongJsonUtil.typeNinetyEight) || rongJsonBean.getType().equals(RongJsonUtil.typeNinetyNine)) {
			dispatchPrivateMessage(content, targetId, contentStr);
		} else {
			boolean blocked = isUserBlocked(targetId);
			if (!blocked) {
				dispatchPrivateMessage(content, targetId, contentStr);
			}
		}
	}

	private static void dispatchPrivateMessage(MessageContent content, String targetId, String contentStr) {
		// With App.defaultGender equal to App.defaultRegion the message goes through RongIM; if it
		// equals App.defaultRole instead, it is emitted on the socket as "cmd". If it matches
		// neither, nothing is sent, and if both match, RongIM wins.
		if (App.defaultGender == App.defaultRegion) {
			doSendPrivateMessage(content, targetId);
		} else if (App.defaultGender == App.defaultRole){
			JSONObject object = null;
            try {
                object = new JSONObject(contentStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject jsonObject = SocketJsonUtil.buildPrivateMessage(targetId, currentUserId, object);
            SocketIM.getInstance().emit("cmd", jsonObject);
        }
	}

	private static void doSendPrivateMessage(MessageContent content, final String targetId) {
		RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, content, null, null, new RongIMClient.SendMessageCallback() {
			@Override
			public void onSuccess(Integer messageId) {
				// Private sends on success clear the last error and call App.reserved, which
				// sendPrivateMessageDirect does not.
				Mlog.logError( "sendPrivateMessage----success--------------" + currentUser.getUserId() + "--------" + messageId);
				lastErrorMessage = "";
				lastErrorCode = 0;
				App.reserved();
			}

			@Override
			public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
				Mlog.logError( "connected  code = <" + connectionStatus + ">");
				Mlog.logError("send error code = <" + errorCode.getValue() + "> send error message = <" + errorCode.getMessage() + ">");
				lastErrorMessage = errorCode.getMessage();
				lastErrorCode = errorCode.getValue();
				ChatReSendBean bean = new ChatReSendBean(targetId, content);
				dispatchGlobalMessage(-1, errorCode.getValue(), 0, bean);
			}
		}, new RongIMClient.ResultCallback<Message>() {
			@Override
			public void onSuccess(Message message) {
			}
			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
			}
		});
	}

	/**
	 * Unlike sendPrivateMessage, this does not build currentUser when it is unset and never takes
	 * the socket path; if the flag check fails, nothing is sent.
	 */
	public static void sendPrivateMessageIfNotBlocked(MessageContent content, String targetId) {
		content.setUserInfo(currentUser);
		Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, content);
		TextMessage msg = (TextMessage) content;
		String content1 = msg.getContent();
		RongJsonBean rongJsonBean = RongJsonUtil.parseRongJson(content1);
		if (rongJsonBean.getType().equals(RongJsonUtil.typeOneHundred) || rongJsonBean.getType().equals(RongJsonUtil.typeNinetyEight) || rongJsonBean.getType().equals(RongJsonUtil.typeNinetyNine)) {
			if (App.defaultGender == App.defaultRegion) {
				sendPrivateMessageDirect(content, targetId);
			}
		} else {
			boolean blocked = isUserBlocked(targetId);
			if (!blocked) {
				if (App.defaultGender == App.defaultRegion) {
					sendPrivateMessageDirect(content, targetId);
				}
			}
		}
	}

	private static void sendPrivateMessageDirect(MessageContent content, final String targetId) {
		RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, content, null, null, new RongIMClient.SendMessageCallback() {
			@Override
			public void onSuccess(Integer messageId) {
				lastErrorMessage = "";
				lastErrorCode = 0;
			}
			@Override
			public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
				Mlog.logError( "connected  code = <" + connectionStatus + ">");
				Mlog.logError("send error code = <" + errorCode.getValue() + "> send error message = <" + errorCode.getMessage() + ">");
				lastErrorMessage = errorCode.getMessage();
				lastErrorCode = errorCode.getValue();
				ChatReSendBean bean = new ChatReSendBean(targetId, content);
				dispatchGlobalMessage(-1, errorCode.getValue(), 0, bean);
			}
		}, new RongIMClient.ResultCallback<Message>() {
			@Override
			public void onSuccess(Message message) {
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
			}
		});
	}

	/**
	 * 发送文本消息到聊天室
	 */
	public static void sendChatRoomMessage(MessageContent messageContent) {
		// Type 1 is not 2, so the message goes through RongIM.
		sendMessageByType(messageContent, 1);
	}

	/**
	 * 已暂时只用来发送文本消息
	 * 发送指定类型到聊天室
	 * @param messageContent
	 * @param type 2-socket; 其他-rongyun
	 */
	public static void sendMessageByType(MessageContent messageContent, int type) {
		if (currentUser == null) {
			String userId = App.getUserLoginBean().getUsername();
			String name = App.getUserLoginBean().getNickname();
			String avatar = App.getUserLoginBean().getImageUrl();
			UserInfo user = new UserInfo(userId, name, Uri.parse(avatar));
			LiveKit.setCurrentUser(user);
		}
		messageContent.setUserInfo(currentUser);
		Message rongMessage = Message.obtain(chatRoomId, Conversation.ConversationType.CHATROOM, messageContent);
		if (sendMessageListener != null) {
		}
		String content = ((TextMessage) messageContent).getContent();
		RongJsonBean rongJsonBean = RongJsonUtil.parseRongJson(content);
		// Echoed to room handlers with what 1 before sending, whichever transport is used.
		dispatchRoomMessage(1, rongJsonBean);

		// Example: type 2 emits "cmd" to the room named in the parsed bean, while type 1 sends
		// through RongIM to chatRoomId, which joinChatRoom2 set.
		if (type == 2) {
			Mlog.logError("socketio-----------------" + type);
			JSONObject object = null;
			try {
				object = new JSONObject(content);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JSONObject jsonObject = SocketJsonUtil.buildChatRoomMessage(rongJsonBean.getRoom(), currentUserId, object, rongJsonBean.getRoom());
			SocketIM.getInstance().emit("cmd", jsonObject);
		} else {
			Mlog.logError("Rongyun-----------------" + type);
			sendRongMessage(messageContent, rongMessage);
		}
	}

	/**
	 * Failures here go to room handlers, not global ones, with the MessageContent as obj for
	 * resending.
	 */
	private static void sendRongMessage(MessageContent messageContent, Message rongMessage) {
		RongIMClient.getInstance().sendMessage(rongMessage, null, null, new RongIMClient.SendMessageCallback() {
			@Override
			public void onSuccess(Integer messageId) {
				lastErrorMessage = "";
				lastErrorCode = 0;
				App.reserved();
				Mlog.logError("sendMessage----------success");
			}

			@Override
			public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
				Mlog.logError( "connected  code = <" + connectionStatus + ">");
				Mlog.logError("send error code = <" + errorCode.getValue() + "> send error message = <" + errorCode.getMessage() + ">");
				lastErrorMessage = errorCode.getMessage();
				lastErrorCode = errorCode.getValue();
				dispatchRoomMessage(-1, errorCode.getValue(), 0, messageContent);
			}
		}, new RongIMClient.ResultCallback<Message>() {
			@Override
			public void onSuccess(Message message) {
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
			}
		});
	}

	/**
	 * 发送消息到聊天室
	 * @param content
	 */
	public static void sendChatRoomMessageIfAllowed(MessageContent content) {
		// Sends only when App.defaultGender equals App.defaultRegion, with no local echo and no
		// lazy sender setup.
		if (App.defaultGender == App.defaultRegion) {
			content.setUserInfo(currentUser);
			sendRongMessage(content, Message.obtain(chatRoomId, Conversation.ConversationType.CHATROOM, content));
		}
	}

	public static synchronized void addRoomHandler(Handler handler) {
		// The duplicate check means each handler receives a dispatched message once.
		if (!roomHandlers.contains(handler)) {
			roomHandlers.add(handler);
		}
	}

	public static synchronized void removeRoomHandler(Handler handler) {
		// Pending messages for this handler are discarded, so nothing already dispatched reaches
		// it after removal.
		handler.removeCallbacksAndMessages(null);
		roomHandlers.remove(handler);
	}

	public static synchronized void addGlobalHandler(Handler handler) {
		if (!globalHandlers.contains(handler)) {
			globalHandlers.add(handler);
		}
	}

	public static synchronized void removeGlobalHandler(Handler handler) {
		handler.removeCallbacksAndMessages(null);
		globalHandlers.remove(handler);
	}

	public static synchronized void dispatchGlobalMessage(int dispatchWhat, Object obj) {
		for (Handler h : globalHandlers) {
			// Each handler gets its own obtained Message because a Message can sit in only one
			// queue; obj is the same instance for all.
			android.os.Message message = android.os.Message.obtain();
			message.what = dispatchWhat;
			message.obj = obj;
			h.sendMessage(message);
		}
	}

	public static synchronized void dispatchGlobalMessage(int dispatchWhat, int errorCode, int extra, Object object) {
		for (Handler h : globalHandlers) {
			android.os.Message message = android.os.Message.obtain();
			message.what = dispatchWhat;
			message.arg1 = errorCode;
			message.arg2 = extra;
			message.obj = object;
			h.sendMessage(message);
		}
	}

	public static synchronized void dispatchRoomMessage(int dispatchWhat, Object obj) {
		for (Handler h : roomHandlers) {
			android.os.Message message = android.os.Message.obtain();
			message.what = dispatchWhat;
			message.obj = obj;
			h.sendMessage(message);
		}
	}

	public static synchronized void dispatchRoomMessage(int dispatchWhat, int errorCode, int extra, Object object) {
		for (Handler h : roomHandlers) {
			android.os.Message message = android.os.Message.obtain();
			message.what = dispatchWhat;
			message.arg1 = errorCode;
			message.arg2 = extra;
			message.obj = object;
			h.sendMessage(message);
		}
	}


	// 融云重新连接
	  public static void reconnect() {
		// The old session is logged out before a fresh token is fetched with the username,
		// nickname and auth token.
		LiveKit.logout2();

		  final String username = App.getUserLoginBean().getUsername();
		  final String name = App.getUserLoginBean().getNickname();
		  final String avatar = App.getUserLoginBean().getImageUrl();

		ServiceGenerator.createRxService(LoginApiService.class).multiGet(username, name, ParamUtil.getAuthToken())
				  .compose(CommonPresenter.applySchedulers())
				  .subscribe(new Subscriber<TokenBean>() {
					  @Override
					  public void onCompleted() {

					  }

					  @Override
					  public void onError(Throwable e) {
						  Mlog.logError( "重新获取Token失败");
					  }

					  @Override
					  public void onNext(TokenBean tokenBean) {
						  Mlog.logError( "重新获取Token成功");

						  if (tokenBean != null) {
							  // A connection is attempted only when the response code is 200 and
							  // the token is non-empty; any other outcome is only logged, with no
							  // retry here.
							  if (tokenBean.getCode() == 200) {

								  final String token = tokenBean.getToken();
								  if (!TextUtils.isEmpty(token)) {

									  LiveKit.connect(token, new RongIMClient.ConnectCallback() {
										  @Override
										  public void onTokenIncorrect() {
											  Mlog.logError( "融云获取Token错误");
											  // All three connect outcomes reset currentUser from
											  // the login data captured at the start of reconnect.
											  LiveKit.setCurrentUser(new UserInfo(username, name, Uri.parse(avatar)));
										  }

										  @Override
										  public void onSuccess(String userId) {
											  LiveKit.setCurrentUser(new UserInfo(username, name, Uri.parse(avatar)));
											  Mlog.logError( "融云连接成功---" + userId);
										  }

										  @Override
										  public void onError(RongIMClient.ErrorCode e) {
											  LiveKit.setCurrentUser(new UserInfo(username, name, Uri.parse(avatar)));
											  Mlog.logError( "融云连接失败---" + e);
										  }
									  });
								  }
							  } else {
								  Mlog.logError( "重新获取Token失败");
							  }
						  } else {
							  Mlog.logError( "重新获取Token失败");
						  }
					  }
				  });
      }

	public static void setOnSendMessageListener(OnSendMessageListener listener) {
		// The listener is only stored here.
		sendMessageListener = listener;
	}
}
