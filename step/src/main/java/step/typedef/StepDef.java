package step.typedef;

/**
 *  interface implemented by definition classes to render themselves in
 *  StepDL
 */
public interface StepDef {

    /**
     *  returns a StepDL representation of the definition
     */
    public String toStepDL();

    
}
