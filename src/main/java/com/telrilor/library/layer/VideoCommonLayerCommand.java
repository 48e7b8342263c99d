/*
 * Carries an integer command code and an optional payload object for a video layer host to
 * execute.
 */
package com.telrilor.library.layer;

public class VideoCommonLayerCommand implements IVideoLayerCommand{

    private int command;

    private Object params;

    public VideoCommonLayerCommand(int command){
        this.command = command;
    }

    public VideoCommonLayerCommand(int command,Object params){
        this.params = params;
        this.command = command;
    }

    @Override
    public int getCommand() {
        return this.command;
    }

    @Override
    public <T> T getParam(Class<T> clz) {
        // A null class, a null payload or a payload of another type yields null instead of a cast
        // failure.
        if(clz != null && clz.isInstance(params)){
            return (T)this.params;
        }
        return null;
    }

    public void setParams(Object params){
        this.params = params;
    }
   
}
