/*
 * Pairs a command header with its raw body, which may be null; equality is object identity, which
 * CmdBridge relies on for its sourceMap keys.
 */
package app.ipc;

import com.skyworth.framework.skysdk.schema.SkyCmdHeader;

/**事务包裹
 *  存储事务的头结构体和体结构体
 *  事务对象存储在事务队列中
 **/
public class CmdPacket {

	public SkyCmdHeader header;//事务头结构
	public byte[] body;//事务体

	public CmdPacket(SkyCmdHeader header,byte[] body){
		this.header = header;
		this.body = body;
	}

	public void setHeader(SkyCmdHeader header){
		this.header = header;
	}

	public byte[] getBody(){
		return body;
	}

	public SkyCmdHeader getHeader(){
		return header;
	}
}
